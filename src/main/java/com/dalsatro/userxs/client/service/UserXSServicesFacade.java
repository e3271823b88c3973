/*
 * Declares one lookup returning property rows as key-value maps for a ticket and policy definition
 * id.
 */
package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.session.objects.interfaces.AccountTicket;

import java.util.List;
import java.util.Map;

public interface UserXSServicesFacade {

    List<Map<String, Object>> getPropertiesByDefinition(AccountTicket ticket, String policyDefinitionId);
}

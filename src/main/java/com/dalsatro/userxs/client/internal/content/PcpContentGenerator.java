/*
 * Feeds the PCP viewer from an account ticket id typed into a form. It validates the ticket,
 * fetches the account's licensed content set and pushes one PcpContent update for each property
 * cartesian product in that set. getForm declares the single required text area that subscribe
 * later reads. The generator registers itself with the content registry in its constructor and
 * keeps no per-subscription state.
 */
package com.dalsatro.userxs.client.internal.content;

import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.StatelessContentGenerator;
import com.dalsatro.n6platform.server.core.content.SubscriptionContext;
import com.dalsatro.n6platform.server.core.content.form.Form;
import com.dalsatro.n6platform.server.core.content.form.FormFieldOptions;
import com.dalsatro.n6platform.server.core.content.form.FormFieldType;
import com.dalsatro.n6platform.server.core.content.form.FormProvider;
import com.dalsatro.n6platform.server.core.exceptions.InvalidUserInput;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import jakarta.inject.Inject;

import java.util.Collections;

public class PcpContentGenerator implements StatelessContentGenerator<PcpContent, String>, FormProvider<PcpContent, String> {
    /**
     * Shared by getForm and subscribe, so the form field and the parameter lookup use one name;
     * changing the field name anywhere else would leave subscribe unable to find its required
     * parameter.
     */
    static final String FORM_TICKETID = "ticketId";

    private final UserXSServices userXSServices;

    @Inject
    public PcpContentGenerator(ContentRegistry contentRegistry,
                               UserXSServices userXSServices) {
        this.userXSServices = userXSServices;
        contentRegistry.register(this);
    }

    @Override
    public Class<PcpContent> getContentClass() {
        return PcpContent.class;
    }

    @Override
    public void subscribe(SubscriptionContext<PcpContent, String> subscriptionContext) {
        UserXSSessionService sessionService = userXSServices.getSessionService();
        String ticketId = subscriptionContext.getRequiredParameter(FORM_TICKETID, String.class);

        ContentSet licensedContentSet;
        // Both the ticket check and the license lookup can throw UserXSException. Either failure
        // becomes an InvalidUserInput that carries the original message, and no updates are
        // raised.
        try {
            AccountTicket accountTicket = sessionService.validateTicket(ticketId);
            licensedContentSet = userXSServices.getDynamicAuthorizationService().getLicensedContentSet(accountTicket);
        } catch (UserXSException e) {
            throw new InvalidUserInput("Failed to get PCP: " + e.getMessage(), null, null);
        }

        // An empty content set raises no updates at all. Otherwise one update is raised per
        // product, in the order the content set returns them.
        for (PropertyCartesianProduct propertyCartesianProduct : licensedContentSet.getPropertyCartesianProducts()) {
            subscriptionContext.raiseUpdate(new PcpContent(propertyCartesianProduct));
        }
    }

    @Override
    public Form getForm(SubscriptionContext<PcpContent, String> subscriptionContext) {
        return new Form(Collections.singletonList(new FormFieldOptions.Builder()
                .formFieldType(FormFieldType.TEXTAREA)
                .name(FORM_TICKETID)
                .caption(FORM_TICKETID)
                .required()
                .width(400)
                .formField()),
                0,
                true);
    }
}

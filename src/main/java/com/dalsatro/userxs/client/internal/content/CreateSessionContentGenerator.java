/*
 * Offers a form-driven tool that opens a UserXS session by account name and publishes the
 * resulting ticket, optionally switching to a login-as session. The public subscribe builds a
 * SimpleSessionRequestByAccountName from the form values. The private overload opens the session,
 * applies login-as when that parameter is given, and raises one CreateSessionResult.
 * Authentication and session failures are turned into InvalidUserInput carrying the message of the
 * exception's cause. The constructor registers the generator, so injecting it is enough to make
 * the tool available.
 */
package com.dalsatro.userxs.client.internal.content;

import com.marketxs.userxs.session.api.SimpleSessionRequestByAccountName;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.StringUtils;
import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.StatelessContentGenerator;
import com.dalsatro.n6platform.server.core.content.SubscriptionContext;
import com.dalsatro.n6platform.server.core.content.form.Form;
import com.dalsatro.n6platform.server.core.content.form.FormField;
import com.dalsatro.n6platform.server.core.content.form.FormFieldOptions;
import com.dalsatro.n6platform.server.core.content.form.FormFieldType;
import com.dalsatro.n6platform.server.core.content.form.FormProvider;
import com.dalsatro.n6platform.server.core.exceptions.InvalidUserInput;
import com.dalsatro.userxs.client.UserXSAuthenticationException;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.UserXSSessionException;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import jakarta.inject.Inject;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Handles creates session.
 */
public class CreateSessionContentGenerator implements
        StatelessContentGenerator<CreateSessionResult, String>,
        FormProvider<CreateSessionResult, String> {

    /**
     * These constants serve as both the form field names and the parameter keys read in subscribe,
     * so both sides must change together.
     */
    static final String FORM_ACCOUNT = "accountName";
    static final String FORM_PASSWORD = "password";
    static final String LOGIN_AS = "loginAs";
    static final String FORM_SOFTWARE_COMPONENT_ID = "softwareComponentId";
    static final String FORM_LOGIN_AS_SOFTWARE_COMPONENT_ID = "loginAsSoftwareComponentId";

    private final UserXSServices userXSServices;

    @Inject
    public CreateSessionContentGenerator(ContentRegistry contentRegistry, UserXSServices userXSServices) {
        this.userXSServices = userXSServices;
        contentRegistry.register(this);
    }

    @Override
    public Class<CreateSessionResult>

    getContentClass() {
        return CreateSessionResult.class;
    }

    @Override
    public void subscribe(SubscriptionContext<CreateSessionResult, String> subscriptionContext) {

        // The request is filled through setters with account name, password and software component
        // id, the three values the service needs to open the base session.
        SimpleSessionRequestByAccountName sessionRequest = new SimpleSessionRequestByAccountName();
        sessionRequest.setAccountName(subscriptionContext.getRequiredParameter(FORM_ACCOUNT, String.class));
        sessionRequest.setPassword(subscriptionContext.getRequiredParameter(FORM_PASSWORD, String.class));
        // Read as a required parameter; the form pre-fills this field with MIO_APP.
        sessionRequest.setSoftwareComponentId(
                subscriptionContext.getRequiredParameter(FORM_SOFTWARE_COMPONENT_ID, String.class));

        subscribe(subscriptionContext, sessionRequest);
    }

    private void subscribe(@Nonnull SubscriptionContext<CreateSessionResult, String> subscriptionContext,
                           @Nonnull SimpleSessionRequestByAccountName sessionRequest) {

        UserXSSessionService sessionService = userXSServices.getSessionService();

        // Read before the try block, but used only when loginAs is present.
        String loginAsSoftwareComponentId = subscriptionContext.getParameter(FORM_LOGIN_AS_SOFTWARE_COMPONENT_ID, String.class);

        try {
            // The base session must be opened first, because the login-as call takes its ticket as
            // input.
            AccountTicket accountTicket = sessionService.openSession(sessionRequest);

            String loginAs = subscriptionContext.getParameter(LOGIN_AS, String.class);
            if (loginAs != null) {
                // The login-as ticket replaces the base one, so the result shows only the second
                // session. An empty loginAsSoftwareComponentId selects the two-argument call.
                // Otherwise it goes fourth, with null third.
                accountTicket = StringUtils.isEmpty(loginAsSoftwareComponentId)
                        ? sessionService.openSessionAs(accountTicket, loginAs)
                        : sessionService.openSessionAs(accountTicket, loginAs, null, loginAsSoftwareComponentId);
            }

            subscriptionContext.raiseUpdate(new CreateSessionResult(accountTicket));
        } catch (UserXSAuthenticationException | UserXSSessionException e) {
            // The user sees the message of the wrapped cause, not of the caught exception itself;
            // both caught exception types are mapped the same way.
            throw new InvalidUserInput(e.getCause().getMessage(), null, null);
        }
    }

    @Override
    public Form getForm(SubscriptionContext<CreateSessionResult, String> subscriptionContext) {
        // The loginAs SC ID field only has an effect when loginAs is filled, since subscribe
        // consults it only in that branch.
        return new Form(List.of(
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_ACCOUNT)
                                .caption("UserXS account")
                                .formFieldType(FormFieldType.TEXT)
                                .width(400)
                                .required(true)
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_PASSWORD)
                                .caption("UserXS password")
                                .formFieldType(FormFieldType.PASSWORD)
                                .width(100)
                                .required(true)
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_SOFTWARE_COMPONENT_ID)
                                .caption("softwareComponent")
                                .formFieldType(FormFieldType.TEXT)
                                .width(100)
                                .required(false)
                                .defaultValue("MIO_APP")
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(LOGIN_AS)
                                .caption("loginAs")
                                .formFieldType(FormFieldType.TEXT)
                                .width(400)
                                .required(false)
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_LOGIN_AS_SOFTWARE_COMPONENT_ID)
                                .caption("loginAs SC ID")
                                .formFieldType(FormFieldType.TEXT)
                                .width(100)
                                .required(false)
                                .build()
                )
        ), 0, true);
    }
}

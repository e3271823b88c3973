/*
 * Provides a form-driven tool that runs the authentication service's authenticate-and-verify-UMS
 * call and publishes the integer outcome as a single result. The platform shows the fields from
 * getForm. On subscription the public subscribe reads the submitted values and packs them into an
 * AuthenticateAndUMS, then the private overload calls the service and raises one
 * AuthenticateAndVerifyUMSResult update. The constructor registers the generator with the content
 * registry, so injecting it is enough to make the tool available.
 */
package com.dalsatro.userxs.client.internal.content;

import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.StatelessContentGenerator;
import com.dalsatro.n6platform.server.core.content.SubscriptionContext;
import com.dalsatro.n6platform.server.core.content.form.Form;
import com.dalsatro.n6platform.server.core.content.form.FormField;
import com.dalsatro.n6platform.server.core.content.form.FormFieldOptions;
import com.dalsatro.n6platform.server.core.content.form.FormFieldType;
import com.dalsatro.n6platform.server.core.content.form.FormProvider;
import com.dalsatro.userxs.client.AuthenticateAndUMS;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.service.UserXSAuthenticationService;

import jakarta.inject.Inject;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Handles authenticate & verify UMS.
 *
 */
public class AuthenticateAndVerifyUMSContentGenerator implements
        StatelessContentGenerator<AuthenticateAndVerifyUMSResult, String>,
        FormProvider<AuthenticateAndVerifyUMSResult, String> {

    /**
     * These constants serve as both the form field names and the subscription parameter keys, so
     * renaming one side alone would break the link between the form and subscribe.
     */
    static final String FORM_USERNAME = "username";
    static final String FORM_PASSWORD = "password";
    static final String FORM_SOFTWARE_COMPONENT_ID = "softwareComponentId";
    static final String FORM_UMS_UID = "umsUid";
    static final String FORM_APP_CODE = "appCode";

    private final UserXSServices userXSServices;

    @Inject
    public AuthenticateAndVerifyUMSContentGenerator(ContentRegistry contentRegistry, UserXSServices userXSServices) {
        this.userXSServices = userXSServices;
        contentRegistry.register(this);
    }

    @Override
    public Class<AuthenticateAndVerifyUMSResult>

    getContentClass() {
        return AuthenticateAndVerifyUMSResult.class;
    }

    @Override
    public void subscribe(SubscriptionContext<AuthenticateAndVerifyUMSResult, String> subscriptionContext) {

        // Username, password and software component id are read as required parameters. UMS uid
        // and app code use getParameter, matching their optional form fields.
        String user = subscriptionContext.getRequiredParameter(FORM_USERNAME, String.class);

        AuthenticateAndUMS authenticateAndUMS = new AuthenticateAndUMS(
                user,
                subscriptionContext.getRequiredParameter(FORM_PASSWORD, String.class),
                subscriptionContext.getRequiredParameter(FORM_SOFTWARE_COMPONENT_ID, String.class),
                subscriptionContext.getParameter(FORM_UMS_UID, String.class),
                subscriptionContext.getParameter(FORM_APP_CODE, String.class)
        );

        subscribe(subscriptionContext, authenticateAndUMS);
    }

    /**
     * Does the actual work once the request record is built, keeping parameter reading separate
     * from the service call.
     */
    private void subscribe(@Nonnull SubscriptionContext<AuthenticateAndVerifyUMSResult, String> subscriptionContext,
                           @Nonnull AuthenticateAndUMS authenticateAndUMS) {

        UserXSAuthenticationService authenticationService = userXSServices.getAuthenticationService();

        // The service returns a bare int code; the result object keeps it as is and also maps it
        // to a UmsEnum name for display.
        int result = authenticationService.authenticateAndVerifyUms(authenticateAndUMS);

        AuthenticateAndVerifyUMSResult data = new AuthenticateAndVerifyUMSResult(authenticateAndUMS, result);
        // Exactly one update is raised per subscription, which fits the singleResult setting on
        // the result content.
        subscriptionContext.raiseUpdate(data);
    }

    @Override
    public Form getForm(SubscriptionContext<AuthenticateAndVerifyUMSResult, String> subscriptionContext) {
        // Five fields in the order shown, matching the constants above. Only softwareComponentId
        // has a default value, MIO_APP, and the password field uses the PASSWORD type so its input
        // is masked in the form.
        return new Form(List.of(
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_USERNAME)
                                .caption("UserXS username")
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
                                .defaultValue("MIO_APP")
                                .required(true)
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_UMS_UID)
                                .caption("UMS identifier")
                                .formFieldType(FormFieldType.TEXT)
                                .width(100)
                                .required(false)
                                .build()
                ),
                new FormField(
                        new FormFieldOptions.Builder()
                                .name(FORM_APP_CODE)
                                .caption("App code")
                                .formFieldType(FormFieldType.TEXT)
                                .width(100)
                                .required(false)
                                .build()
                )
        ), 0, true);
    }
}

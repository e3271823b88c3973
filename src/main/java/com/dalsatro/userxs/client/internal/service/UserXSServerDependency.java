/*
 * Acts as the single gateway and health monitor for the remote user access server. The constructor
 * turns the client configuration into client library properties for either the RMI or the SOAP
 * transport, creates the error and request logs, and builds each service wrapper around this
 * object. Service calls then go through callUserXS, which initializes the client library with
 * those properties, times and logs the request and response, counts the message, and maps failures
 * to UserXSException subtypes while updating the dependency status and the unavailable or
 * configuration error log. The same instance hands out the services, a facade and new application
 * sessions.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.authorization.api.AuthorizationException;
import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.client.protocol.TransportProtocol;
import com.marketxs.userxs.client.service.AuthenticationServiceClient;
import com.marketxs.userxs.client.service.AuthorizationManagementServiceClient;
import com.marketxs.userxs.client.service.DirectoryServiceClient;
import com.marketxs.userxs.client.service.DynamicAuthorizationServiceClient;
import com.marketxs.userxs.client.service.SessionServiceClient;
import com.marketxs.userxs.client.service.StaticAuthorizationServiceClient;
import com.marketxs.userxs.common.api.DuplicatePropertyException;
import com.marketxs.userxs.common.api.NoSuchPropertyException;
import com.marketxs.userxs.common.api.UndefinedPropertyException;
import com.marketxs.userxs.common.api.naming.NamingException;
import com.marketxs.userxs.common.api.naming.NamingSecurityException;
import com.marketxs.userxs.common.api.naming.ServiceUnavailableException;
import com.marketxs.userxs.directory.api.MultipleSetsFoundException;
import com.marketxs.userxs.session.api.SessionException;
import com.marketxs.util.InstanceCreateException;
import com.marketxs.util.SOAPCompatibleException;
import com.marketxs.util.StringNotFoundException;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.content.log.ContentLog;
import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.n6platform.server.core.dependencies.BaseServerDependency;
import com.dalsatro.n6platform.server.core.exceptions.BaseN6Exception;
import com.dalsatro.n6platform.server.core.types.StructuredInfoUtils;
import com.dalsatro.n6platform.util.cache.SingleItemCache;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSAuthenticationException;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSConfigurationException;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.UserXSNamingException;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.UserXSSessionException;
import com.dalsatro.userxs.client.UserXSUnavailableException;
import com.dalsatro.userxs.client.internal.UserXSApplicationSessionFactory;
import com.dalsatro.userxs.client.internal.UserXSContentLogError;
import com.dalsatro.userxs.client.internal.UserXSRequestLogEntry;
import com.dalsatro.userxs.client.service.UmsService;
import com.dalsatro.userxs.client.service.UserXSAuthenticationService;
import com.dalsatro.userxs.client.service.UserXSAuthorizationManagementService;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;
import com.dalsatro.userxs.client.service.UserXSDynamicAuthorizationService;
import com.dalsatro.userxs.client.service.UserXSServicesFacade;
import com.dalsatro.userxs.client.service.UserXSSessionService;
import com.dalsatro.userxs.client.service.UserXSStaticAuthorizationService;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.Context;

public class UserXSServerDependency extends BaseServerDependency
    implements
        UserXSServices {

  private final UserXSApplicationSessionFactory applicationSessionFactory;
  private final UserXSClientConfiguration clientConfiguration;
  private final UserXSDirectoryService directoryService;
  private final UserXSDynamicAuthorizationService dynamicAuthorizationService;
  private final UserXSStaticAuthorizationService staticAuthorizationService;
  private final UserXSSessionService sessionService;
  private final UserXSAuthorizationManagementService authorizationManagementService;
  private final UserXSAuthenticationService authenticationService;
  private final String connectString;
  /**
   * Filled in by the constructor and read by the initializer lambda; every property must be set
   * before the first callUserXS, setHttpHeader or clearHttpHeader, since those are what call the
   * initializer.
   */
  private final Properties userxsClientProperties = new Properties();
  private final ContentLogFactory contentLogFactory;
  private final ContentLog<UserXSContentLogError> unavailableErrorLog;
  private final ContentLog<UserXSContentLogError> configurationErrorLog;
  private final ContentLog<UserXSRequestLogEntry> requestLog;
  /**
   * Counts every callUserXS invocation, successful or failed, because the increment sits in the
   * finally block.
   */
  private final AtomicLong messageCount = new AtomicLong();
  /**
   * Runs ClientLib.initialize with the assembled properties when get is called; the Void value is
   * always null, so only the side effect matters.
   */
  private final SingleItemCache<Void> initializer = new SingleItemCache<Void>(
      () -> {
        ClientLib.initialize(userxsClientProperties);
        return null;
      });

  @Inject
  public UserXSServerDependency(final ContentLogFactory contentLogFactory,
      final UserXSApplicationSessionFactory applicationSessionFactory,
      final UserXSClientConfiguration clientConfiguration,
      final UmsService umsService,
      final BooleanConfig requestLogPersistent,
      final BooleanConfig logValidateTicket) {
    // Hands the base class the dependency name, icon path, and the configured check period and
    // critical threshold.
    super("UserXS", //$NON-NLS-1$
        "/userxs-client/images/server_key.png", //$NON-NLS-1$
        clientConfiguration.getCheckIssuePeriod(), new BooleanConfig(false),
        clientConfiguration.getCheckCriticalThreshold());
    this.contentLogFactory = contentLogFactory;
    this.applicationSessionFactory = applicationSessionFactory;
    this.clientConfiguration = clientConfiguration;
    // Unavailability and configuration errors go to separate logs; each entry pairs the operation
    // name with the mapped exception.
    this.unavailableErrorLog = contentLogFactory.create(
        "UserXS-Client.UnavailableErrorLog", //$NON-NLS-1$
        UserXSContentLogError.class, true);
    this.configurationErrorLog = contentLogFactory.create(
        "UserXS-Client.ConfigurationErrorLog", //$NON-NLS-1$
        UserXSContentLogError.class, true);
    this.requestLog = contentLogFactory.create(UserXSRequestLogEntry.class,
        requestLogPersistent.get());

    this.userxsClientProperties.setProperty(
        "transportProtocol",
        clientConfiguration.getTransportProtocol().get());

    // The configured protocol string is compared by exact name with the RMI constant, so any other
    // value, including one differing only in case, takes the SOAP branch.
    final boolean isRMI = TransportProtocol.RMI.name().equals(
        clientConfiguration.getTransportProtocol().get());
    if (isRMI) {
      // For RMI the connect string is the initial context URL, and standard JNDI context settings
      // are added so the client can look up the remote services.
      this.connectString = clientConfiguration.getInitialContextUrl().get();
			this.userxsClientProperties.setProperty(Context.INITIAL_CONTEXT_FACTORY,
					"org.jnp.interfaces.NamingContextFactory");
			this.userxsClientProperties.setProperty(Context.PROVIDER_URL,
					clientConfiguration.getInitialContextUrl().get());
			this.userxsClientProperties.setProperty(Context.URL_PKG_PREFIXES,
					"org.jboss.naming:org.jnp.interfaces");
			this.userxsClientProperties.setProperty(Context.SECURITY_PRINCIPAL,
					"userxs"); //$NON-NLS-1$
			this.userxsClientProperties.setProperty(Context.SECURITY_CREDENTIALS,
					"<credentials>"); //$NON-NLS-1$
			this.userxsClientProperties.setProperty("userxs.ejb.metadata.access",
					clientConfiguration.getEjbMetadataAccess().get());

    } else {
      // For SOAP both the connect string and http.url are the configured SOAP URL, with
      // soap.services.prefix set to services.
      this.connectString = clientConfiguration.getSoapUrl().get();
      this.userxsClientProperties.setProperty(
          "http.url",
          clientConfiguration.getSoapUrl().get());
      this.userxsClientProperties.setProperty(
          "soap.services.prefix", "services"); //$NON-NLS-1$
    }
    // Durations become milliseconds and numbers become strings because Properties holds string
    // values; these settings apply to both transports.
    this.userxsClientProperties.setProperty(
        "maxCacheValidationTimeout",
            String.valueOf(clientConfiguration.getMaxCacheValidationTimeout().getMilliseconds()));
    this.userxsClientProperties.setProperty(
        "cacheValidationTimeoutFactor",
            clientConfiguration.getCacheValidationTimeoutFactor().get());
    this.userxsClientProperties.setProperty(
        "cacheObjectTimeout",
            String.valueOf(clientConfiguration.getCacheObjectTimeout().getMilliseconds()));
    this.userxsClientProperties.setProperty(
        "cacheMaxCount",
            String.valueOf(clientConfiguration.getCacheMaxCount().get()));
    this.userxsClientProperties.setProperty(
            "cacheMaxObjectSize",
            String.valueOf(clientConfiguration.getCacheMaxObjectSize().get()));
    this.userxsClientProperties.setProperty(
        "useAutomaticTicketRefresh",
            String.valueOf(clientConfiguration.getUseAutomaticTicketRefresh().get()));
    this.userxsClientProperties.setProperty("chunkSize", String.valueOf(clientConfiguration.getChunkSize().get()));
    this.userxsClientProperties.setProperty("initializeMBeans", String.valueOf(clientConfiguration.getInitializeMBeans().get()));
    // Each service receives this dependency and a method reference to the client's getInstance, so
    // the client is obtained at call time, after initialization, not during construction.
    this.directoryService = new UserXSDirectoryServiceImpl(this,
        DirectoryServiceClient::getInstance);
    this.dynamicAuthorizationService = new UserXSDynamicAuthorizationServiceImpl(
        this, DynamicAuthorizationServiceClient::getInstance);
    this.staticAuthorizationService = new UserXSStaticAuthorizationServiceImpl(
        this, StaticAuthorizationServiceClient::getInstance);
    // The session service also gets the ticket-validation logging flag, and the authentication
    // service below gets the UMS service.
    this.sessionService = new UserXSSessionServiceImpl(this,
        SessionServiceClient::getInstance, logValidateTicket);
    this.authorizationManagementService = new UserXSAuthorizationManagementServiceImpl(
        this, AuthorizationManagementServiceClient::getInstance);
    this.authenticationService = new UserXSAuthenticationServiceImpl(this,
        AuthenticationServiceClient::getInstance, umsService);
  }

  public String getConnectString() {
    return this.connectString;
  }

  public long getMessageCount() {
    return this.messageCount.get();
  }

  public String getErrorCheckName() {
    return null;
  }

  public ContentLog<?> getErrorLog() {
    return this.getUnavailableErrorLog();
  }

  public String getAccountName() {
    // The application account setting may be absent, in which case null is returned instead of
    // dereferencing it.
    return this.clientConfiguration.getApplicationAccount() == null ? null
        : this.clientConfiguration.getApplicationAccount().get();
  }

  @Override
  public UserXSDirectoryService getDirectoryService() {
    return this.directoryService;
  }

  @Override
  public UserXSDynamicAuthorizationService getDynamicAuthorizationService() {
    return this.dynamicAuthorizationService;
  }

  @Override
  public UserXSStaticAuthorizationService getStaticAuthorizationService() {
    return this.staticAuthorizationService;
  }

  @Override
  public UserXSSessionService getSessionService() {
    return this.sessionService;
  }

  /**
   * Runs one remote operation through a uniform path: record the request, initialize the client
   * library, invoke the call, then on success optionally record the serialized response and report
   * the dependency okay. A SOAPCompatibleException is mapped by its type, any other exception is
   * treated as unavailability, and either way the mapped UserXSException is recorded on the entry
   * and thrown. The finally block logs the entry with its duration when logToRequestLog is set and
   * increments the message count in every case.
   */
  public <T> T callUserXS(final String operation,
      final UserXSServiceCall<T> userXsCall,
      final Map<String, Object> requestParameters,
      final UserXsResultSerializer<T> userXsResultSerializer,
      final boolean logToRequestLog) {
    final UserXSRequestLogEntry logEntry = new UserXSRequestLogEntry(operation);
    // The request is converted before the call so it appears in the log entry even when the call
    // throws.
    logEntry.setRequest(StructuredInfoUtils.fromMap(requestParameters));
    // Wall-clock start; the duration computed in finally covers initialization, the call and
    // response serialization, for failed calls too.
    final long before = System.currentTimeMillis();
    try {
      // Initialization sits inside the try so an error from it is mapped and logged like a failed
      // call.
      this.initializer.get();
      final T result = userXsCall.call();
			// A null serializer leaves the response unset in the log entry.
			if (userXsResultSerializer != null) {
				logEntry.setResponse(StructuredInfoUtils.fromMap(userXsResultSerializer.serialize(result)));
			}
      this.raiseOkay();
      return result;
    } catch (final SOAPCompatibleException e) {
      final UserXSException userXSException = this.handleUserXsCheckedException(
          e, operation);
      logEntry.setThrowable(userXSException);
      throw userXSException;
    } catch (final Exception e) {
      final UserXSException userXSException = this.handleOtherException(e,
          operation);
      logEntry.setThrowable(userXSException);
      throw userXSException;
    } finally {
      // With logToRequestLog false the entry is discarded, though the counter below still
      // advances.
      if (logToRequestLog) {
        logEntry.setDuration(System.currentTimeMillis() - before);
        this.requestLog.log(logEntry);
      }
      this.messageCount.incrementAndGet();
    }
  }

  /**
   * Maps a checked client exception to a UserXSException subtype by testing its class branch by
   * branch, the first match winning. Service unavailable also raises the unavailable status and
   * logs it, the configuration group logs a configuration error, and the security naming, naming
   * and session branches map without logging. The message is the simple class name plus the
   * operation, for example "ServiceUnavailableException on getLicensedContentSet".
   */
  UserXSException handleUserXsCheckedException(
      final SOAPCompatibleException e, final String operation) {
    final String causeMessage = e.getClass().getSimpleName() + " on " //$NON-NLS-1$
        + operation;
    if (this.containsException(e, ServiceUnavailableException.class)) {
      final UserXSException userXSException = new UserXSUnavailableException(
          causeMessage, e);
      this.raiseAndLogUnavailable(userXSException, operation);
      return userXSException;

    } else if (this.containsException(e,
        AuthorizationException.class,
        MultipleSetsFoundException.class,
        InstanceCreateException.class,
        NoSuchPropertyException.class,
        UndefinedPropertyException.class,
        StringNotFoundException.class,
        DuplicatePropertyException.class)) {
      final UserXSException userXSException = new UserXSConfigurationException(
          causeMessage, e);
      this.trackConfigurationError(userXSException, operation);
      return userXSException;

    } else if (this.containsException(e, NamingSecurityException.class)) {
      // Tested before the NamingException branch so that, should it be a subtype of that class, it
      // still maps to an authentication error.
      return new UserXSAuthenticationException(causeMessage, e);

		} else if (this.containsException(e, NamingException.class)) {
			return new UserXSNamingException(causeMessage, e);

    } else if (this.containsException(e, SessionException.class)) {
      return new UserXSSessionException(causeMessage, e);

    } else {
      // This fallback does not write to the configuration error log, unlike the explicit
      // configuration group above.
      return new UserXSConfigurationException(causeMessage, e);

    }
  }

  @Override
  public void trackConfigurationError(final Throwable throwable,
      final String operation) {
    this.configurationErrorLog
        .log(new UserXSContentLogError(operation, throwable));
  }

  /**
   * Wraps an exception outside the checked client type as unavailable, raising the unavailable
   * status and logging it with the same message format as the checked mapping.
   */
  private UserXSException handleOtherException(final Exception e,
      final String operation) {
    final UserXSException userXSException = new UserXSUnavailableException(
        e.getClass().getSimpleName() + " on " + operation, e);
    this.raiseAndLogUnavailable(userXSException, operation);
    return userXSException;
  }

  private void raiseAndLogUnavailable(final BaseN6Exception e,
      final String operation) {
    this.raiseUnavailable();
    this.unavailableErrorLog.log(new UserXSContentLogError(operation, e));
  }

  /**
   * True when the exception's own class equals or extends one of the given classes; causes are not
   * inspected, so a ServiceUnavailableException wrapped inside another exception does not match.
   * With no classes given it returns false.
   */
  @SuppressWarnings("unchecked")
  private boolean containsException(final Throwable throwable,
      final Class<? extends Throwable>...classes) {
    for (final Class<? extends Throwable> clazz : classes) {
      if (clazz.isAssignableFrom(throwable.getClass()))
        return true;
    }
    return false;
  }

  @Override
  public UserXSApplicationSession createApplicationSession() {
    // Each call builds a new application session on top of the shared session service,
    // configuration and log factory.
    return this.applicationSessionFactory.createApplicationSession(
        this.sessionService, this.clientConfiguration,
        this.contentLogFactory);
  }

  @Override
  public UserXSServicesFacade getServicesFacade() {
    // A new facade is built per call, sharing this dependency's directory and dynamic
    // authorization services.
    return new UserXSServicesFacadeImpl(this.directoryService,
        this.dynamicAuthorizationService);
  }

  public ContentLog<UserXSContentLogError> getUnavailableErrorLog() {
    return this.unavailableErrorLog;
  }

  public ContentLog<UserXSContentLogError> getConfigurationErrorLog() {
    return this.configurationErrorLog;
  }

  @Override
  public void setHttpHeader(final String headerKey, final String headerValue) {
    // Initializes the client library first because the header is set directly on the session
    // client singleton, outside callUserXS.
    this.initializer.get();
    SessionServiceClient.getInstance().setHttpHeader(headerKey, headerValue);
  }

  @Override
  public void clearHttpHeader(final String headerKey) {
    this.initializer.get();
    SessionServiceClient.getInstance().clearHttpHeader(headerKey);
  }

  @Override
  public UserXSAuthorizationManagementService getAuthorizationManagementService() {
    return this.authorizationManagementService;
  }

  @Override
  public UserXSAuthenticationService getAuthenticationService() {
    return this.authenticationService;
  }
}

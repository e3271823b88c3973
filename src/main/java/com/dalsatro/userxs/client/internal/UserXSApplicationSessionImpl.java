/*
 * Keeps one application account ticket, validating it on each request and opening a new session
 * when validation fails. getValidApplicationTicket is the lock-free path: it validates the stored
 * ticket and swaps it in with compare-and-set. Only when that yields nothing does it enter the
 * synchronized recoverApplicationSession, which first re-checks whether another thread already
 * replaced the ticket and otherwise logs in again. An authentication failure turns off the shared
 * loginEnabled config, in some cases after one retry with refreshed AWS secrets. Shutdown clears
 * and closes the ticket, after which recovery throws instead of storing null.
 */
package com.dalsatro.userxs.client.internal;

import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.n6platform.server.core.lifecycle.LifeCycleComponent;
import com.dalsatro.n6platform.server.core.lifecycle.LifeCycleManagerState;
import com.dalsatro.userxs.client.SecretsCredentialSupplier;
import com.dalsatro.userxs.client.SimpleSessionRequestSupplier;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSAuthenticationException;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.UserXSLoginBlockedException;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Manages and automatically renews the application ticket
 */
@SuppressWarnings("WeakerAccess")
public class UserXSApplicationSessionImpl
       implements LifeCycleComponent, UserXSApplicationSession
{
	/**
	 * Default pause between retries of wrapped service calls, used when the session is built from
	 * a client configuration.
	 */
	private static final long          RETRY_MILLIS   = 2000L;
	private static final TimeUnit      retryTimeUnit  = TimeUnit.MILLISECONDS;

	private final long						 retryTimeMillis;
	@Nonnull
	private final SimpleSessionRequestSupplier sessionRequestSupplier;
	@Nullable
	private final AwsSecretsAccess             awsSecretsAccess;
	@Nonnull
	private final UserXSSessionService userXSSessionService;
	@Nonnull
	private final BooleanConfig loginEnabled;

	/**
	 * Current application ticket; null before the first login and after close. It is written only
	 * by the compare-and-set in getValidApplicationTicket, the set in recoverApplicationSession
	 * and the getAndSet in close.
	 */
	private final AtomicReference<AccountTicket> applicationTicketRef = new AtomicReference<>();

  /**
   * Volatile so that a shutdown on one thread is seen by threads in getValidApplicationTicket and
   * recoverApplicationSession; the constructor starts it as ACTIVE.
   */
  private volatile LifeCycleManagerState state;
  
	public UserXSApplicationSessionImpl(@Nonnull final SimpleSessionRequestSupplier sessionRequestSupplier,
																			@Nullable final AwsSecretsAccess awsSecretsAccess,
																			@Nonnull final UserXSSessionService userXSSessionService,
																			@Nonnull final BooleanConfig loginEnabled,
																			final long retryTimeMillis)
	{
		this.sessionRequestSupplier = sessionRequestSupplier;
		this.awsSecretsAccess = awsSecretsAccess;
		this.userXSSessionService = userXSSessionService;
		this.loginEnabled = loginEnabled;
		this.state = LifeCycleManagerState.ACTIVE;
		this.retryTimeMillis = retryTimeMillis;
	}

	public UserXSApplicationSessionImpl(final SimpleSessionRequestSupplier sessionRequestSupplier,
																			final UserXSSessionService userXSSessionService,
																			final long retryTimeMillis)
	{
		// With no AWS secrets access, an authentication failure is never retried; login starts
		// enabled through a fresh BooleanConfig rather than a configured one.
		this(sessionRequestSupplier, null, userXSSessionService, new BooleanConfig(true), retryTimeMillis);
	}

	private				UserXSApplicationSessionImpl (@Nonnull final ContentLogFactory contentLogFactory,
																							@Nonnull final String hostName,
																							@Nonnull final UserXSSessionService userXSSessionService,
																											 @Nonnull final UserXSClientConfiguration clientConfiguration,
																											 @Nonnull final AtomicBoolean needsAwsSecretRefresh)
  {
		// The same needsAwsSecretRefresh instance goes to both the credential supplier and the AWS
		// secrets access, so both see one flag.
		this(
				 createSessionRequestSupplier(hostName, clientConfiguration, needsAwsSecretRefresh),
				 AwsSecretsAccess.from(contentLogFactory, clientConfiguration, needsAwsSecretRefresh),
				 userXSSessionService,
				 clientConfiguration.getLoginEnabled(),
		     RETRY_MILLIS
		);
  }

	UserXSApplicationSessionImpl (@Nonnull final ContentLogFactory contentLogFactory,
																@Nonnull final String hostName,
																@Nonnull final UserXSSessionService userXSSessionService,
																@Nonnull final UserXSClientConfiguration clientConfiguration)
  {
	  this(contentLogFactory, hostName, userXSSessionService, clientConfiguration, new AtomicBoolean());
  }

	/**
	 * Chooses the credential source: AWS secrets when AwsSecretsAccess recognizes the configured
	 * secret config, otherwise credentials from the client configuration. Either way the request
	 * is built by AwsSecretsSessionRequestSupplierImpl with the host name.
	 */
	protected static SimpleSessionRequestSupplier createSessionRequestSupplier(final String hostName,
																																					   final UserXSClientConfiguration clientConfiguration,
																																					 final AtomicBoolean needsAwsSecretRefresh)
	{
		final ISecretsCredentialConfig secretCredentialConfig = clientConfiguration.getSecretsCredentialConfig();

		final SecretsCredentialSupplier secretsCredentialSupplier = AwsSecretsAccess.isAwsSecretsConfig
				 (secretCredentialConfig)
				? new AwsSecretsCredentialSupplier(secretCredentialConfig, needsAwsSecretRefresh)
				: new ConfigSecretsCredentialSupplier(clientConfiguration);
		return new AwsSecretsSessionRequestSupplierImpl(hostName, clientConfiguration, secretsCredentialSupplier);
	}

  @Override
  public boolean isActive() {
    return this.state == LifeCycleManagerState.ACTIVE;
  }

  @Override
  public void start() throws Exception {}

  @Override
  public AccountTicket getValidApplicationTicket() {
    AccountTicket newTicket = null;
    final AccountTicket oldTicket = applicationTicketRef.get();
    if (oldTicket != null) {
      try {
        // A UserXSException here is treated like an invalid ticket: newTicket stays null and the
        // session is recovered below.
        newTicket = userXSSessionService.validateTicket(oldTicket);
      } catch (UserXSException e){
        // NOP: the session is no longer validated so let's re-open the session later
      }
    }
    if (newTicket == null) {
      newTicket = recoverApplicationSession(oldTicket);
    } else {
      // If another thread changed the ticket meanwhile, its value wins. For example, A validates
      // T1 while B recovers to T2; A's swap from T1 fails and A returns T2. A null there means
      // close ran, which is an error only once shutdown has begun.
      if (!applicationTicketRef.compareAndSet(oldTicket, newTicket)) {
        newTicket = applicationTicketRef.get();
        if (newTicket == null && !this.isActive())
          throw new UserXSException("Application is shutting down", null);
      }
    }
    return newTicket;
  }

  @Override
  public synchronized AccountTicket recoverApplicationSession(final AccountTicket invalidTicketOrNull) {
    // The monitor serializes recovery. A caller that waited here while another thread recovered
    // finds a different stored ticket and reuses it if it is still valid, so callers holding the
    // same stale ticket open only one new session.
    AccountTicket newTicket = validateAgainIfChanged(invalidTicketOrNull);
    final boolean active = isActive();
    if (active) {
      if (newTicket == null) {
        newTicket = openNewSession();
      }
      // The validated or newly opened ticket replaces the stored one, keeping the reference in
      // step with what the service returned.
      applicationTicketRef.set(newTicket);
    } else {
      if (newTicket == null) { // don't overwrite a valid application ticket with null (e.g. when shutting down)
        throw new UserXSException("Application is shutting down", null);
      }
    }
    return newTicket;
  }

  private AccountTicket validateAgainIfChanged (final AccountTicket invalidTicketOrNull) {
    AccountTicket newTicket = null;
    final AccountTicket oldTicket = applicationTicketRef.get();
    // Identity comparison: validation is skipped when nothing is stored, or when the stored ticket
    // is the very one the caller already found invalid.
    if (oldTicket != null && oldTicket != invalidTicketOrNull) {
      try {
        newTicket = userXSSessionService.validateTicket(oldTicket);
      } catch (UserXSException e) {
        // ignore it
      }
    }
		return newTicket;
	}

  AccountTicket openNewSession() {
    final SimpleSessionRequest sessionRequest = sessionRequestSupplier.get(); // fetch the password first
	  if (!isLoginEnabled()) {
			throw new UserXSLoginBlockedException("UserXSApplicationSession", null);
	  }
	  try {
			return userXSSessionService.openSession(sessionRequest);
		} catch (UserXSAuthenticationException e) {
		  // Only an authentication failure whose cause the AWS secrets access accepts for refresh
		  // gets one retry. Any other authentication failure disables login, so every later
		  // openNewSession throws UserXSLoginBlockedException until the flag is set true again.
		  if (awsSecretsAccess!=null && awsSecretsAccess.isRefreshAllowed(e.getCause())) {
				return retryOpenSession(awsSecretsAccess);
			}
			disableLogin();
			throw e;
		}
	}

  private void disableLogin() {
	  loginEnabled.set (false);
  }

  @Override
  public boolean isLoginEnabled() {
	  return loginEnabled.get();
  }

  private AccountTicket retryOpenSession (@Nonnull final AwsSecretsAccess asa) {
		if (!isLoginEnabled())
			throw new UserXSLoginBlockedException("UserXSApplicationSession", null);

    // The refresh is started before the second sessionRequestSupplier.get(), so the retried
    // request is built after it; success and failure are both reported back to the secrets access.
    asa.startRefreshAwsSecrets();
		try {
			final AccountTicket accountTicket = userXSSessionService.openSession(sessionRequestSupplier.get());
			asa.completedRefreshAwsSecrets();
			return accountTicket;
		} catch (UserXSException exception) {
			asa.reportFailure(exception);
			// Only authentication failures block login; other UserXSExceptions from the retry
			// leave it enabled for the next attempt.
			blockLoginOnUserXSAuthenticationException(exception);
			throw exception;
		}
	}

	private void blockLoginOnUserXSAuthenticationException(UserXSException exception) {
		if (exception instanceof UserXSAuthenticationException) {
			this.disableLogin();
		}
	}

  @Override
  public void shutdown() throws Exception {
    // SHUTTING_DOWN is set before close, so a recovery that checks isActive after this point
    // throws instead of storing a new ticket.
    this.state = LifeCycleManagerState.SHUTTING_DOWN;
    this.close();
    this.state = LifeCycleManagerState.SHUTDOWN;
  }
  
  @Override
  public void close() throws Exception {
    // getAndSet(null) closes any given ticket at most once, even if close is called again; a
    // failure while closing is ignored.
    final AccountTicket accountTicket = applicationTicketRef.getAndSet(null);
    if (accountTicket != null) {
      try {
        userXSSessionService.closeSession(accountTicket);
      } catch (UserXSException e) {
        // ignore it
      }
    }
  }

  @Override
  public <S> S createWrappedService(final S service) {
    // Passes this session and retryTimeMillis, in milliseconds, to
    // ApplicationSessionServiceHandler.
    return ApplicationSessionServiceHandler.createWrappedService(this, service, retryTimeUnit, retryTimeMillis);
  }
}

/*
 * Contract for holding the user's consent state. Consent can be read locally, fetched
 * asynchronously, set directly, applied or revoked with success and failure callbacks, and reset.
 * The companion object declares no members.
 */
package com.ss.android.buzz.privacy.service.consent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface ConsentStore {
  Companion COMPANION = Companion.INSTANCE;

  abstract void applyConsent(boolean sync, Function0<Unit> success, Function0<Unit> failure);

  /**
   * Uses the Kotlin suspend calling form: the Continuation receives the Boolean result, and Java
   * callers see an Object return.
   */
  abstract Object fetchConsent(Continuation<? super Boolean> continuation);

  abstract boolean hasConsent();

  abstract boolean isConsentPending();

  abstract void reset();

  abstract void revokeConsent(boolean sync, Function0<Unit> success, Function0<Unit> failure);

  abstract void setConsent(boolean hasConsent);

  public static final class Companion {
    public static final Companion INSTANCE = new Companion();
  }
}

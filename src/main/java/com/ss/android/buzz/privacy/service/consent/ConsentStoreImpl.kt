/*
 * Keeps the consent as one boolean under "has_consent" in the private "consent_store" prefs. When
 * the key is absent, the consent is pending, so reset makes it pending again while revoke stores
 * false. Apply and revoke write locally and always call success at once, never failure.
 */
package com.ss.android.buzz.privacy.service.consent

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import kotlin.coroutines.Continuation

/**
 * The user's consent to the use of their contacts, kept on the device: pending until given or
 * revoked, and pending again after reset.
 */
@ServiceBinding(ConsentStore::class)
class ConsentStoreImpl : ConsentStore {
    private val preferences
        get() = AppContextHolder.getInstance().getContext().getSharedPreferences("consent_store", Context.MODE_PRIVATE)

    override fun applyConsent(sync: Boolean, success: () -> Unit, failure: () -> Unit) {
        setConsent(true)
        success()
    }

    /**
     * Returns the stored value directly without suspending; while the consent is pending this is
     * false, the default of hasConsent.
     */
    override fun fetchConsent(continuation: Continuation<in Boolean>): Any = hasConsent()

    override fun hasConsent(): Boolean = preferences.getBoolean("has_consent", false)

    override fun isConsentPending(): Boolean = !preferences.contains("has_consent")

    override fun reset() {
        preferences.edit().remove("has_consent").apply()
    }

    override fun revokeConsent(sync: Boolean, success: () -> Unit, failure: () -> Unit) {
        setConsent(false)
        success()
    }

    override fun setConsent(hasConsent: Boolean) {
        preferences.edit().putBoolean("has_consent", hasConsent).apply()
    }
}

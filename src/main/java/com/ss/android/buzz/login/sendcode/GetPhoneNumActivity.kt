/*
 * Asks the credentials API for a phone-number hint and passes the result on through
 * PhoneNumHolder. onCreate builds and sets up a CredentialHelper, and onResume sends the hint
 * request with request code 100. onActivityResult then reads the returned Credential, reports the
 * choice as a PhoneSelectEvent and finishes. Each result path stores a value in PhoneNumHolder
 * before finishing: either the number without its prefix or an empty string.
 */
package com.ss.android.buzz.login.sendcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.android.gms.auth.api.credentials.Credential
import com.ss.android.application.social.account.business.view.BaseAccountActivity
import com.ss.android.application.social.account.google.credential.CredentialHelper
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.login.PhoneSelectEvent
import com.ss.android.utils.kit.string.HashUtils
import world.social.group.video.share.R

class GetPhoneNumActivity : BaseAccountActivity() {
    private var credentialHelper: CredentialHelper? = null

    override fun onDestroy() {
        super.onDestroy()
        try {
            credentialHelper?.release(this)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and only after onCreate has created the helper.
        credentialHelper?.requestHint(this, 100)
    }

    private fun requestCredentials() {
        credentialHelper = CredentialHelper(this)
        credentialHelper?.setup(this, null, null)
    }

    /**
     * Returns SIM_STATE_UNKNOWN when the telephony service is missing or the query throws.
     */
    private fun getSimState(): Int {
        var state = TelephonyManager.SIM_STATE_UNKNOWN
        try {
            val telephonyManager: TelephonyManager? = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.apply {
                state = simState
            }
        } catch (e: Exception) {
        }

        return state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If the helper cannot be created or set up, the activity finishes without requesting
            // a hint.
            requestCredentials()
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Maps the result code to an event name, and the SIM state is read at the time of reporting. A
     * non-empty number is sent only as its hash computed with the "MD5" argument; an empty number
     * is sent as an empty string.
     */
    private fun reportPhoneChoice(result: Int, phoneNum: String = "") {
        val event = when (result) {
            Activity.RESULT_OK -> "choose_phone"
            Activity.RESULT_CANCELED -> "cancel"
            1001 -> "chose_none"
            1002 -> "fail"
            else -> "else"
        }
        BuzzEventBus.post(PhoneSelectEvent(event, result, getSimState(), if (!TextUtils.isEmpty(phoneNum)) HashUtils.hash(phoneNum, "MD5") else ""))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val credential: Credential? = data?.getParcelableExtra<Parcelable>("com.google.android.gms.credentials.Credential") as? Credential
            if (credential != null) {
                credential.a()?.apply {
                    reportPhoneChoice(resultCode, this)
                    // Only numbers with these country prefixes are taken over
                    if (startsWith("+91") || startsWith("+86")) {
                        // substring(3) drops the three-character prefix, so "+91" followed by ten
                        // digits stores just the ten digits.
                        PhoneNumHolder.setPhoneNum(substring(3))
                        finish()
                        return
                    }
                }
            }
        }

        // Any path that does not store a number ends here: the counter goes up by one, the choice
        // is reported without a number, and an empty string is stored. The cast throws if the
        // setting holds another type.
        val counter = BuzzSettings.accountCounter.value as BuzzSettings.AccountCounter
        counter.count = counter.count + 1

        reportPhoneChoice(resultCode)

        PhoneNumHolder.setPhoneNum("")

        finish()
    }

    override fun getLayoutResId(): Int = R.layout.yy

    companion object
}

/*
 * Shows the screen for an account linked to TikTok and lets the user unbind it. onCreate inflates
 * the layout, starts a coroutine that fetches auth info and writes the formatted approval time
 * into a text view, gets an account-list presenter from ClassRegistry, and wires the unbind row
 * and the back button. Tapping the unbind row hands off to the presenter's showUnbindDialog, so
 * any unbind flow after that lives in the presenter. formatApproveTime turns the auth timestamp
 * into the localized approval label.
 */
package com.ss.android.buzz.account.view.unbindtiktok

import android.os.Build
import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.widget.RelativeLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.dispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.getTimeDes
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.business.repository.AuthRepository
import com.ss.android.buzz.account.AccountListContract
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.register.RegisterProvider
import com.ss.android.buzz.util.setDebouncedClick
import com.ss.android.coremodel.PlatformItem
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.scopeOf
import com.ss.android.utils.app.DateLabelUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Unbind TikTok
 */
class UnbindTiktokActivity: BuzzAbsSlideBackActivity() {

    /**
     * Assigned in onCreate before any click listener that reads it is registered; it is read only
     * when the unbind row is tapped.
     */
    private lateinit var accountListPresenter: AccountListContract.Presenter

    private fun setUnbindAccountListener() {
        val unbindAccount: RelativeLayout = findViewById<RelativeLayout>(R.id.unbind_account)
        // The debounced click passes the TIKTOK platform and five string resources to the
        // presenter, which owns the dialog and what follows.
        unbindAccount.setDebouncedClick {
            accountListPresenter.showUnbindDialog(PlatformItem.TIKTOK,
                    R.string.l9,
                    R.string.l8,
                    R.string.l6,
                    R.string.l7,
                    R.string.la)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_unbind_tiktok_activity)

        // If the fetch returns null or has no authTime, the text is set to null.
        GlobalScope.launch(scopeOf().plus(dispatcher())) {
            val authInfoDeferred = AuthRepository.fetchAuthInfoAsync().await()
            findViewById<SSTextView>(R.id.approve_date).text = authInfoDeferred?.authTime?.formatApproveTime()
        }

        // The presenter is built with this activity and its supportFragmentManager.
        val registerProvider = ClassRegistry.get(RegisterProvider::class.java, 316, 1)
        accountListPresenter = registerProvider.createAccountRegistration(
                (this@UnbindTiktokActivity),
                supportFragmentManager)
        setUnbindAccountListener()

        findViewById<SimpleImageView>(R.id.unbind_tt_back).setDebouncedClick {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Force a pre-draw pass so a pending enter transition does not crash after stop
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any Throwable from the pre-draw dispatch is swallowed so that onStop always
                    // completes.
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun Long.formatApproveTime(): String {
        // The pattern yields five dash-separated fields: year, month, day, hour, minute.
        val list = CoreUtils.getTimeDes(LanguageManager.getLocale(), "yyyy-M-dd-HH-mm", this).split("-")
        // Fewer than five fields gives an empty string instead of a label. list[1] comes from the
        // unpadded M field and is parsed with toInt before formatMonth.
        return if (list.size >= 5) {
            val month = DateLabelUtils.formatWeekDay(false, this)
            val year = list[0]
            val day= DateLabelUtils.formatMonth(false, list[1].toInt())
            val hour  = list[2]
            val min = list[3]
            val sec = list[4]

            "${getString(R.string.l4)} ${getString(R.string.bk, month, day, hour, year, min, sec)}"
        } else {
            ""
        }
    }
}

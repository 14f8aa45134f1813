/*
 * Screen that lets the user share an invite link to Facebook. On creation it shows a toast and
 * sets up a debounced invite button and a debounced back icon that finishes the activity. An
 * invite click reaches the private shareInvite through the companion. That method builds a share
 * JSON around the invite URL from settings and wraps it in a Share2WhatsAppJsonParam. It then
 * hands the param to the registered BuzzWebHandler, together with the topmost valid activity.
 * Destruction dispatches a KolFollowAction, and onStop is routed through onStopCompat.
 */
package com.ss.android.buzz.home.category.follow.facebook.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.home.category.follow.kolrecommend.a.KolFollowAction
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.toast.ToastUtils
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * Page to let user to invite friends from facebook
 */
class FacebookInviteActivity : BuzzAbsActivity() {
    /**
     * Drops clicks that come faster than clickInterval, and drops a null view. Otherwise it starts
     * the share through the companion, which can reach the activity's private members.
     */
    private class InviteClickListener(private val clickInterval: Long, val activity: FacebookInviteActivity) : DebouncedClickListener(clickInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            FacebookInviteActivity.onInviteClicked(activity)
        }

    }

    private fun shareInvite() {
        val json = JSONObject().apply {
            put("platform", "facebook")
            put("text", "")
            put("share_type", 1)
            put("description", "")
            // The invite URL is read from settings here and again for the param, so both carry the
            // value current at click time.
            put("url", TempSettings.getSettings().getInviteUrl())
            put("image", "https://cdn.example/invite/share-image.png")
        }

        val param = Share2WhatsAppJsonParam(
                "facebook",
                "facebook",
                "",
                url = TempSettings.getSettings().getInviteUrl(),
                inJsonStr = json.toString()
        )
        param.bindFromJson(json)
        // If no valid activity is on the stack, nothing is shared and the user gets no feedback.
        ActivityStack.getTopValidActivity()?.let {
            ClassRegistry.require(BuzzWebHandler::class.java, 366, 2).share(param, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.follow_buzz_facebook_invite_activity)
        // Runs on every onCreate, so the toast shows again when the activity is recreated.
        ToastUtils.showResource(R.string.a_x, Toast.LENGTH_SHORT)

        val inviteBtn = findViewById<HeloButton>(R.id.fb_invite_btn)
        inviteBtn.setOnClickListener(InviteClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        val backIcon = findViewById<SimpleImageView>(R.id.fb_back_icon)
        val listener = CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this)
        backIcon.setOnClickListener(listener)
    }

    /**
     * Accepts any Activity. Finishing leads to onDestroy, which dispatches the KolFollowAction.
     */
    private class CloseClickListener(private val clickInterval: Long, val activity: Activity) : DebouncedClickListener(clickInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            activity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dispatched after super.onDestroy on every destruction, whether the back icon or the
        // system closed the screen.
        GlobalActions.dispatch(KolFollowAction("fb"))
    }

    companion object {
        fun onStopCompat(activity: FacebookInviteActivity) {
            activity.superOnStop()
            // The base stop has already run, so returning early here skips only the extra pre-draw
            // pass.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            // run the decor view's pending pre-draw listeners once more, ignoring any failure
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (t: Throwable) {
                }
            }
        }

        fun onInviteClicked(activity: FacebookInviteActivity) {
            activity.shareInvite()
        }
    }

    /**
     * super.onStop is not called directly here. onStopCompat reaches it through superOnStop,
     * because the companion cannot call super itself.
     */
    override fun onStop() {
        onStopCompat(this)
    }

    // plain super.onStop(), called from onStopCompat
    fun superOnStop() {
        super.onStop()
    }
}

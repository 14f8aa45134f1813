/*
 * A reusable, preloadable ConstraintLayout that shows a PK module's joined count and, when
 * allowed, a clickable creator handle. The init block inflates the layout and registers the view
 * with ViewReuseHelper. resetForReuse hides the creator label, so a recycled view shows no stale
 * handle before bindPkDesc runs. onAttachedToWindow goes through the companion's attachView, which
 * may run the feed preload hook and then reaches the framework attach through
 * superOnAttachedToWindow, because a companion function cannot call super itself.
 */
package com.ss.android.buzz.section.trends.pk

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class FeedUserStylePKDescView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    override fun resetForReuse() {
        super.resetForReuse()
        findViewById<SSTextView>(R.id.tv_creator).visibility = View.GONE
    }

    override fun getView(): View {
        return super.getView()
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    companion object {

        // Runs the preload hook before the real attach unless the launch optimisation is on.
        fun attachView(view: FeedUserStylePKDescView) {
            if (!TempSettings.getInstance().launchOptEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.superOnAttachedToWindow()
        }
    }

    init {
        inflate(context, R.layout.feed_trends_user_style_feed_pk_desc_view, this)
        ViewReuseHelper.onViewCreated(this, context)
    }

    fun bindPkDesc(pkDescModel: PKDescModel, eventParamHelper: EventParamHelper) {
        val count = pkDescModel.joinCounts
        // The plural category comes from count.toInt(), while the shown number is CountFormatter's
        // text for the full Long.
        findViewById<SSTextView>(R.id.tv_joined_optimize).text = context.resources.getQuantityString(
            R.plurals.concern_live_joined,
            count.toInt(),
            CountFormatter.format(context, count)
        )
        val creator = pkDescModel.creator
        val userId = creator?.userId
        val name = creator?.name
        // The label needs a name with non-blank text, a non-null user id and the new-style setting
        // on. The else branch hides it, so a reused view drops an earlier creator.
        if ((!name.isNullOrBlank()) && (userId != null) &&
            SettingsManager.getSettings(IFeedSettings::class).enablePKModuleNewStyle()
        ) {
            findViewById<SSTextView>(R.id.tv_creator).visibility = View.VISIBLE
            // The name gets an @ prefix, so the name abc shows as @abc.
            findViewById<SSTextView>(R.id.tv_creator).text = "@$name"
            // Each bind sets a new listener in place of the earlier one, carrying this model and
            // the caller's event params.
            findViewById<SSTextView>(R.id.tv_creator).setOnClickListener(
                PKCreatorClickListener(
                    userId = userId,
                    pkDescModel = pkDescModel,
                    eventParamHelper = eventParamHelper
                )
            )
        } else {
            findViewById<SSTextView>(R.id.tv_creator).visibility = View.GONE
        }
    }

    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * No super call here; the framework attach happens inside attachView through
     * superOnAttachedToWindow.
     */
    override fun onAttachedToWindow() {
        attachView(this)
    }
}

/*
 * A PKView subclass registered with ViewReuseHelper. On either kind of recycle, it puts the
 * inherited progress and animation fields back to fixed starting values so the next bind does not
 * inherit the previous card's state. Drawing is split between the parent's drawNewStyle and
 * drawDefaultStyle by the new-style feed setting, and attachment goes through the companion's
 * attachView as in the sibling PK views.
 */
package com.ss.android.buzz.section.trends.pk

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.pk.PKView

class TopicPKView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PKView(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    init {
        ViewReuseHelper.onViewCreated(this, context)
    }

    override fun getView() = super.getView()

    override fun onGlobalRecycle() {
        super.onGlobalRecycle()
        // 覆盖恢复默认值
        resetProgress()
    }

    override fun onRecycle() {
        super.onRecycle()
        // 覆盖恢复默认值
        resetProgress()
    }

    /**
     * Sets equal yes and no counts of 50, turns animation off, sets distance to 1, marks the next
     * frame as the first and zeroes both side-start animator counts; both recycle overrides call
     * it after their super.
     */
    private fun resetProgress() {
        mYesCount = 50F
        mNoCount = 50F
        hasAnimation = false
        distance = 1F
        firstFrame = true
        yesCountForAnimatorFromSideStart = 0F
        noCountForAnimatorFromSideStart = 0F
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    override fun drawPk(canvas: Canvas?) {
        // The setting is read on every draw, so a change takes effect on the next frame without
        // rebuilding the view.
        if ((SettingsManager.obtainSettings(IFeedSettings::class) as IFeedSettings).enablePKModuleNewStyle()) {
            drawNewStyle(canvas)
        } else {
            drawDefaultStyle(canvas)
        }
    }

    private fun attachToWindowInternal() {
        super.onAttachedToWindow()
    }

    /**
     * The parent's attach logic runs only through attachView, which first notifies
     * FeedPreloadHelper unless TempSettings is enabled.
     */
    override fun onAttachedToWindow() {
        attachView(this)
    }

    companion object {
        @JvmStatic
        fun attachView(view: com.ss.android.buzz.section.trends.pk.TopicPKView) {
            if (!TempSettings.getInstance().isEnabled()) FeedPreloadHelper.onViewAttached(view)

            // ui callback
            view.attachToWindowInternal()
        }
    }
}

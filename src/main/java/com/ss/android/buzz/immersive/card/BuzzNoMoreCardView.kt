/*
 * A ConstraintLayout card with a see-more title, body text and a tappable see-more label. It
 * registers itself for view reuse when built. Its window-attach callback goes through a static
 * helper, which may preload the view first and then calls back into callSuperOnAttached so the
 * parent layout's attach logic still runs.
 */
package com.ss.android.buzz.immersive.card

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.util.safeClick
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzNoMoreCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    init {
        // Registration is in init, so every instance is registered before its first attach,
        // whichever @JvmOverloads constructor built it.
        ViewReuseHelper.register(this, context)
    }

    // 交给 attachWhenReady 处理，先按设置预加载，再执行父类逻辑
    override fun onAttachedToWindow() {
        // Super is not called here directly; if attachWhenReady stopped calling
        // callSuperOnAttached, ConstraintLayout's own attach handling would never run.
        attachWhenReady(this)
    }

    /**
     * 调用父类原本的 [onAttachedToWindow]
     */
    fun callSuperOnAttached() {
        // A companion function cannot invoke super on an instance, so this public bridge lets
        // attachWhenReady reach the parent implementation.
        super.onAttachedToWindow()
    }

    fun initSeeMoreListener(){
        // The view is looked up by id on each call, so call this only after the layout holding
        // tv_see_more is inflated; the click does nothing unless the context is a BuzzAbsActivity.
        findViewById<SSTextView>(R.id.tv_see_more).safeClick {
            (context as? BuzzAbsActivity)?.onBackPressed()
        }
    }

    fun setSeeMoreTexts(title: String?, text: String?, moreText: String?) {
        // Each view is looked up again on every call; the three values are applied independently,
        // in the order title, text, see-more label.
        findViewById<SSTextView>(R.id.tv_see_more_title).text = title
        findViewById<SSTextView>(R.id.tv_see_more_text).text = text
        findViewById<SSTextView>(R.id.tv_see_more).text = moreText
    }

    companion object {
        /**
         * 未开启 [TempSettings.feedShowTaskDelayFlagB] 时先预加载，随后总是调用 [callSuperOnAttached]
         */
        @JvmStatic
        fun attachWhenReady(view: BuzzNoMoreCardView) {
            // With the flag on, preloading is skipped and only the parent attach logic runs.
            if (TempSettings.getInstance().feedShowTaskDelayFlagB.not()) {
                FeedPreloadHelper.preload(view)
            }

            view.callSuperOnAttached()
        }
    }
}

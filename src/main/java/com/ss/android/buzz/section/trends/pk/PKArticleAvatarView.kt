/*
 * A FrameLayout that shows a PK article author's avatar with rounded corners, built for the feed's
 * preload-and-reuse handling. The init block inflates the layout and registers the view with
 * ViewReuseHelper, and bindAvatar loads the avatar on each bind. Attachment goes through the
 * companion's attachView, which runs the feed preload hook unless the launch optimisation is on,
 * then calls superOnAttachedToWindow to reach the framework attach.
 */
package com.ss.android.buzz.section.trends.pk

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class PKArticleAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    override fun resetForReuse() {
        super.resetForReuse()
    }

    override fun getView(): View {
        return super.getView()
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    companion object {
        // Runs the preload hook before the real attach unless the launch optimisation is on.
        fun attachView(view: PKArticleAvatarView) {
            if (!TempSettings.getInstance().launchOptEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.superOnAttachedToWindow()
        }
    }

    init {
        inflate(context, R.layout.feed_trends_topicgeneral_pk_comment_avatar, this)
        ViewReuseHelper.onViewCreated(this, context)
    }

    fun bindAvatar(data: PKArticleModel) {
        val defaultAvatar = R.drawable.common_avatar_ic_user_avatar_default
        // 12dp converted to pixels at the current density; the FloatArray(8) below repeats it for
        // the x and y radius of all four corners, giving even rounding.
        val cornor = 12.dpToPx()
        // url is null when the author or avatar is missing; it is passed on as is, along with the
        // default avatar resource.
        val url = data.articleModel.author?.avatar?.url
        findViewById<AvatarView>(R.id.comment_avatar).loadAvatar(
            url,
            "trends",
            "trends_pk_comment",
            defaultAvatar,
            radii = FloatArray(8) {
                cornor
            }
        )
    }

    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Calls no super itself; attachView does so after the optional preload hook.
     */
    override fun onAttachedToWindow() {
        attachView(this)
    }
}

/*
 * A user head view for the media viewer that reuses BuzzUserHeadView's binding with its own
 * layout. It routes clicks on the name area to the presenter and widens the follow view's right
 * margin under rebranding. The detach and size-change callbacks are overridden with empty bodies,
 * so they do nothing in this view.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class MediaViewerUserHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzUserHeadView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        // This runs after the superclass constructor has finished. If R.id.name_space is not
        // found, the safe call leaves the name area without a listener.
        initNameClick()
    }

    override fun getLayoutResId(): Int {
        // The layout id is whichever of the two media-viewer layouts RebrandingHelper.select
        // returns.
        return RebrandingHelper.select(R.layout.feed_buzz_card_head_media_viewer_new, R.layout.feed_buzz_card_head_media_viewer_new_rebranding)
    }

    private fun initNameClick() {
        findViewById<View>(R.id.name_space)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(v: View?) {
                // Both presenter checks must pass, so a click while name clicks are disabled or
                // blocked is dropped silently.
                if (presenter.isNameClickEnabled() && !presenter.isNameClickBlocked()) presenter.onNameClicked()
            }
        })
    }

    override fun onDetach() {

    }

    override fun bindHeadInfo(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?) {
        super.bindHeadInfo(data, eventParamHelper)
        // The margin changes only when the follow view's params are ConstraintLayout params; for
        // any other type the cast yields null and nothing happens.
        if (rebrandingOptIn) {
            (getFollowView().layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = 12.dp().toInt()
        }

    }

    override fun onSizeChanged(size: Int) {

    }

    /**
     * isFriend decides the third argument. It is passed with the author's relation, which is null
     * when author is null, and the presenter's style. Nothing happens if tv_relationship is
     * missing.
     */
    override fun setRelationship(author: BuzzAuthor?, isFriend: Boolean, isFollow: Boolean, isFollowBack: Boolean) {
        findViewById<SSTextView>(R.id.tv_relationship)?.let {
            if (isFriend) {
                RelationshipViewUtils.setRelationText(
                    it,
                    author?.relation,
                    true,
                    presenter.getRelationshipStyle()
                )
            } else {
                RelationshipViewUtils.setRelationText(
                    it,
                    author?.relation,
                    false,
                    presenter.getRelationshipStyle()
                )
            }
        }
    }

}

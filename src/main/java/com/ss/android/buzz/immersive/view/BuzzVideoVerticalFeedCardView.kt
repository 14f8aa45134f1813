/*
 * A vertical immersive video card that, after the base card binds, shows a super-group tag in
 * place of the challenge tags when neither challenge tag is visible and the article's hat has type
 * 3. bind records whether that tag is shown in superGroupTagShown, and onVisibilityChanged reads
 * the flag to switch the tag between VISIBLE and INVISIBLE. setTagSuperGroupMargin places the tag
 * from the bottom. With an empty title it uses a fixed large margin; otherwise it uses the small
 * margin plus the content view's height, waiting for the next layout pass if that height is not
 * yet settled. The tag's two actions build header show and click events from the hat.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.Hat
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.model.HeaderClickEvent
import com.ss.android.buzz.event.model.HeaderShowEvent
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter
import com.ss.android.buzz.router.BuzzOpener
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.util.send
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.context.lifecycle
import world.social.group.video.share.R

class BuzzVideoVerticalFeedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzVideoFeedCardView(context, attrs, defStyleAttr) {

    /**
     * Written by every bind; while false, onVisibilityChanged leaves the tag untouched, so a tag
     * hidden with GONE is never made visible by a visibility change.
     */
    private var superGroupTagShown = false

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        if (!superGroupTagShown) {
            return
        }
        val displayTarget = findViewById<View>(R.id.tag_super_group)
        // INVISIBLE rather than GONE keeps the tag's layout space, so the margin computed in bind
        // still holds when it reappears.
        displayTarget.visibility = if (isVisibleToUser) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Nothing changes unless the tag's params are ConstraintLayout.LayoutParams; assigning
     * layoutParams back makes the view request a new layout with the new margin.
     */
    private fun setSuperGroupTagBottomMargin(bottomMargin: Int) {
        val tag = findViewById<View>(R.id.tag_super_group)
        tag.layoutParams.let { it as? ConstraintLayout.LayoutParams }?.run {
            this.bottomMargin = bottomMargin
            findViewById<View>(R.id.tag_super_group).layoutParams = this
        }
    }

    /**
     * Example with a small margin of 16px and a content view 120px tall: the tag sits 16 + 120 =
     * 136px from the bottom, just above the content.
     */
    private fun setTagSuperGroupMargin(shouldUseLargeMargin: Boolean) {
        if (shouldUseLargeMargin) {
            setSuperGroupTagBottomMargin(largeMarginPx)
        } else {
            val contentView = findViewById<BuzzDarkVerticalContentView>(R.id.video_content_view)
            // The height is only read after a finished layout with none pending, because before
            // that it may be zero or stale.
            if (contentView.isLaidOut && !contentView.isLayoutRequested) {
                setSuperGroupTagBottomMargin(smallMarginPx + contentView.height)
            } else {
                contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the margin is set once, on the
                        // first layout change after registration.
                        v?.removeOnLayoutChangeListener(this)
                        setSuperGroupTagBottomMargin(smallMarginPx + contentView.height)
                    }

                })
            }
        }
    }

    /**
     * A visible challenge tag always wins: the super-group tag is shown only when both challenge
     * tags are not VISIBLE after super.bind.
     */
    override fun bind(item: VideoCardData) {
        super.bind(item)

        val superTopic = item.article().hat()

        val primaryTag = findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge)
        val secondaryTag = findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge2)

        // Show the super group tag only when no challenge tag is visible
        if (primaryTag.visibility != View.VISIBLE && secondaryTag.visibility != View.VISIBLE) {
            if (superTopic?.type() == 3) {
                findViewById<View>(R.id.tag_super_group).apply {
                    this.visibility = VISIBLE
                }

                superGroupTagShown = true

                // Header data
                val posterId = item.article().author()?.userId() ?: 0L

                // posterId falls back to 0L when the article has no author, so such a card never
                // counts as the current user's own tag.
                findViewById<BuzzArticleSuperGroupTagView>(R.id.tag_super_group)
                    .bindData(
                        superTopic?.tagData(),
                        object : TagActionListener {
                            // The show event is sent only if the context yields a lifecycle, and
                            // it is keyed by the article id as a string.
                            override fun onPrimaryAction() {
                                context.lifecycle()?.let {
                                    createHeaderShowEvent(superTopic, posterId).send(
                                        it,
                                        item.article().id().toString(),
                                    )
                                }
                            }

                            // Without a link, the tap neither opens anything nor sends a click
                            // event.
                            override fun onSecondaryAction() {
                                superTopic?.link()?.let {
                                    BuzzOpener.instance().open(context, it)
                                    BuzzEventBus.send(
                                        createHeaderClickEvent(superTopic, posterId),
                                    )
                                }
                            }
                        }
                    )

                val content = item.content()
                // A null or empty display title selects the large fixed margin; otherwise the
                // margin follows the content view's height.
                setTagSuperGroupMargin(content.displayTitle.isNullOrEmpty())
                // Returning here skips the hide path below, which runs when a challenge tag is
                // visible or the hat is missing or not type 3.
                return
            }
        }

        findViewById<View>(R.id.tag_super_group).apply {
            this.visibility = GONE
        }
        superGroupTagShown = false

        val content = item.content()
        setTagSuperGroupMargin(content.displayTitle.isNullOrEmpty())
    }

    /**
     * eventParams is null when the presenter is not a BuzzVideoFeedCardPresenter; otherwise the
     * helper gets the position key added before use.
     */
    private fun createHeaderShowEvent(
        superTopic: Hat?,
        posterId: Long,
    ) = HeaderShowEvent(
        eventParams = (presenter as? BuzzVideoFeedCardPresenter)?.eventParamHelper()?.also {
            it.kv("header_super_topic_position", "vertical_immersive_viewer")
        },
        isOwnTag = if (posterId == AccountUtils.currentUserId()) 1 else 0,
        superGroupType = superTopic?.type(),
        superGroupId = superTopic?.extras()?.get("super_group_id"),
        reason = superTopic?.extras()?.get("header_show_reason"),
    )

    private fun createHeaderClickEvent(
        superTopic: Hat?,
        posterId: Long
    ) = HeaderClickEvent(
        eventParams = (presenter as? BuzzVideoFeedCardPresenter)?.eventParamHelper()?.also {
            it.kv("header_super_topic_position", "vertical_immersive_viewer")
        },
        isOwnTag = if (posterId == AccountUtils.currentUserId()) 1 else 0,
        superGroupType = superTopic?.type(),
        superGroupId = superTopic?.extras()?.get("super_group_id"),
        reason = superTopic?.extras()?.get("header_show_reason"),
    )

    override fun getVideoCardViewType() = "vertical_video_card"

    interface TagActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    companion object {
        /**
         * Computed once, from the application context, when the companion object first loads.
         */
        private val smallMarginPx: Int = DimensUtils.dpToPx(
            8,
            BaseApplication.instance()
        ).toInt()

        val largeMarginPx: Int = DimensUtils.dpToPx(
            16,
            BaseApplication.instance()
        ).toInt()
    }
}

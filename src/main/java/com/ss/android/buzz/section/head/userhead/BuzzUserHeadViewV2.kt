/*
 * A ConstraintLayout header row for a feed item: it inflates its layout in the constructor, then
 * exposes setters that find child views by id and change their text, visibility, colors, margins
 * and click handlers. Click handlers are wrapped in DebouncedClickListener, so rapid repeated taps
 * run the action once per interval. On each layout pass, onLayout places a topic background image
 * by hand so it can extend above and beside this view's padding and margins. That overflow stays
 * visible only because initView turns off clipping. The locale, theme and trend listener are
 * stored in fields by their setters.
 */
package com.ss.android.buzz.section.head.userhead

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.TopicBackgroundSize
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.buzz.util.clickDebounced
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setVisible
import com.ss.android.uilib.utils.dp
import com.ss.android.utils.DimensUtils
import java.util.Locale
import world.social.group.video.share.R

/**
 * Open so a subclass can override getLayoutResId; that layout must hold the ids used below,
 * because calls without a safe call, such as setDescContent, throw if the view is absent.
 */
open class BuzzUserHeadViewV2 : ConstraintLayout {

    companion object {}

    private var theme = 0
    private var onTrendShowListener: ((trandId: Long, source: String) -> Unit)? = null
    private var animator: ValueAnimator? = null

    /**
     * Assigned in the constructor after initView.
     */
    private var locale: Locale

    fun getFollowView(): FollowView {
        return findViewById(R.id.barrier_follow)
    }

    fun getRecommendViewStub(): ViewStub? {
        return findViewById(R.id.vs_recommend_follow)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops an animation still running after the view leaves the window.
        animator?.cancel()
    }

    /**
     * Computes the image frame from this view's right edge, margins and padding. Example: right
     * 1080, margins 0, paddingLeft 16 gives rightX 1064; a 300px width gives leftX 764; a 120px
     * height with paddingTop 8 and topMargin 4 gives bottomY 108 and topY -12, so the image starts
     * above the content origin.
     */
    private fun layoutTopicBackground() {
        //后面会用到的坐标
        val rightX =
            right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - paddingLeft //右下角位置的x坐标
        val leftX =
            rightX - DimensUtils.dp2px(TopicBackgroundSize.widthDp, context).toInt() //左下角位置的x坐标
        val bottomY =
            DimensUtils.dp2px(TopicBackgroundSize.heightDp, context).toInt() - paddingTop - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)//下方y坐标
        val topY =
            - paddingTop - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)//上方y坐标

        findViewById<SSImageView>(R.id.topic_background_image)?.layout(leftX, topY, rightX, bottomY)
    }

    fun setOnTrendShowListener(listener: ((trandId: Long, source: String) -> Unit)?) {
        onTrendShowListener = listener
    }

    fun setLocale(locale: Locale) {
        this.locale = locale
    }

    fun setDescVisibility(visible: Boolean) {
        findViewById<SSTextView>(R.id.description).setVisible(visible)
    }

    fun setDistanceTagVisibility(visible: Boolean) {
        findViewById<SSImageView>(R.id.distance_tag).setVisible(visible)
    }

    fun setAvatarLabel(label: String) {
        findViewById<AvatarView>(R.id.avatar)?.setLabel(label)
    }

    fun setAvatarOnClickListener(action: (View) -> Unit) {
        setDebouncedClickListener(findViewById(R.id.avatar), action)
    }

    fun setBarrierFollowOnClickListener(action: (View) -> Unit) {
        setDebouncedClickListener(findViewById(R.id.barrier_follow), action)
    }

    fun setBarrierFollowVisibility(visible: Boolean) {
        findViewById<FollowView>(R.id.barrier_follow)?.setVisible(visible)
    }

    fun setBottomMargin(bottomMargin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin.dp.toInt()
        requestLayout()
    }

    fun setDescContent(descContent: String) {
        findViewById<SSTextView>(R.id.description).text = descContent
    }

    fun setFollowRightMargin(rightMargin: Int) {
        val followView = getFollowView()
        (followView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = rightMargin
        followView.requestLayout()
    }

    fun setNameSpaceOnClickListener(action: (View) -> Unit) {
        setDebouncedClickListener(findViewById(R.id.name_space), action)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)

        // From API N the configuration exposes a locale list, and its first entry is used; older
        // devices fall back to the JVM default.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            Locale.getDefault()
        }
    }

    private fun initView(context: Context) {
        // Passing this as the root attaches the inflated children directly to this layout.
        inflate(context, getLayoutResId(), this)
        // The barrier follows whichever of the follow and setting views reaches farther, so views
        // constrained to it never overlap either one.
        findViewById<Barrier>(R.id.barrier_right)?.setReferencedIds(intArrayOf(R.id.barrier_follow, R.id.barrier_setting))
        // These defaults last only until a parent adds the view with its own params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Both flags are needed for the background image at a negative topY to be drawn outside
        // this view's bounds.
        clipToPadding = false
        clipChildren = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Super runs first so ConstraintLayout positions the children; the background frame is
        // then set again each pass so the constraint layout cannot undo it.
        super.onLayout(changed, left, top, right, bottom)
        layoutTopicBackground() // 背景图layout
    }

    open fun getLayoutResId(): Int {
        return R.layout.cw
    }

    fun setArrowViewOnClickListener(action: (View) -> Unit) {
        findViewById<SSImageView>(R.id.barrier_arrow).clickDebounced {
            action(it)
        }
    }

    fun setAvatarModel(bzImageModel: BzImage) {
        // Each step is a safe call, so a missing avatar or wrapper skips the image load silently.
        findViewById<AvatarView>(R.id.avatar)?.avatarWrapper?.enableAnimation()?.setPlaceholderRes(R.drawable.x7)?.let { imageLoaderView ->
            ImageLoaderHelper.loadImage(imageLoaderView, bzImageModel)
        }
    }

    fun setLiveAvatarContainerListener(action: (View) -> Unit) {
        // Uses the library's default interval rather than the 1000ms used by
        // setDebouncedClickListener, and ignores clicks that arrive with a null view.
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        action(view)
                    }
                }
            }
        )
    }

    fun setRepostTitleVisibility(visible: Boolean) {
        if (visible) {
            findViewById<SSTextView>(R.id.tv_repost_title)?.visibility = View.VISIBLE
            // The label gets a separator dot prefix so it reads as a continuation of the name.
            findViewById<SSTextView>(R.id.tv_repost_title)?.text = " · " + context.getString(R.string.r7)
        } else {
            findViewById<SSTextView>(R.id.tv_repost_title)?.visibility = View.GONE
        }
    }

    fun setUserName(userName: String) {
        findViewById<SSTextView>(R.id.name).text = userName

        var nickNameWidth = 0
        // An empty name keeps width 0, which collapses the clickable name_space.
        if (userName.isNotEmpty()) {
            nickNameWidth = findViewById<SSTextView>(R.id.name).paint.measureText(userName).toInt()
        }
        // Sizing name_space to the measured text width keeps its click area matching the visible
        // name.
        findViewById<View>(R.id.name_space).layoutParams.width = nickNameWidth
    }

    fun setTheme(theme: Int) {
        this.theme = theme
        // Only themes 0 and 1 change colors; any other value is stored but leaves the current
        // colors and follow background as they are.
        when (this.theme) {
            0 -> {
                findViewById<SSTextView?>(R.id.name)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.f4
                    )
                )
                findViewById<SSTextView?>(R.id.description)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fe
                    )
                )
                findViewById<FollowView?>(R.id.barrier_follow)?.setBackgroundResource(R.drawable.n1)
            }

            1 -> {
                findViewById<SSTextView?>(R.id.name)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.ex
                    )
                )
                findViewById<SSTextView?>(R.id.description)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.f1
                    )
                )
                findViewById<FollowView?>(R.id.barrier_follow)?.setBackgroundResource(R.drawable.n0)
            }
        }
    }

    private fun setDebouncedClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener(
            object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(v: View) {
                    action(v)
                }
            }
        )
    }
}

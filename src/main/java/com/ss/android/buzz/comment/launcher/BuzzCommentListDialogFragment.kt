/*
 * Shows a comment list as a bottom-anchored dialog for one post, identified by group id, item id
 * and aggregation type. The caller goes through the show overload that takes a CommentContext,
 * which writes those ids into the fragment arguments. onCreate reads them back and dismisses the
 * dialog if any is invalid. onViewCreated then wires the comment bar buttons to the shared input
 * dialog, attaches the child CommentListFragment and may fade in a one-time GIF guide. Show and
 * dismiss events go out on the default EventBus, posted in onViewCreated and onDestroy.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import com.ss.android.buzz.ArticleCache.BuzzLogHelper
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.comment.launcher.CommentContext
import com.ss.android.buzz.comment.framework.BuzzCommentContext
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.framework.showCommentInputDialog
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.comment.CommentDialogClosedEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.input.CommentInputParams
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * Acts as the drag listener for its CommentRootView and exposes its child fragment manager through
 * CommentLauncher.CommentDetailView.
 */
class BuzzCommentListDialogFragment : AbsDialogFragment(), CommentRootView.DragListener, CommentLauncher.CommentDetailView {
    private var gifButton: View? = null
    /**
     * Read from the "CreatorId" argument in onViewCreated before addCommentListFragment runs,
     * because that method passes it to the child list.
     */
    private var creatorId: Long = 0L
    private lateinit var emojiGuideView: View

    override fun isFullscreen(): Boolean {
        return windowFullscreen
    }

    /**
     * The standard show entry points throw, so callers must use the overload that also stores the
     * comment context; without it onCreate finds no ids and dismisses at once.
     */
    @Deprecated("Not support")
    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    @Deprecated("Not support")
    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    @Deprecated("Not support")
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    class CommentContextParams(override val groupId: Long, override val itemId: Long, override val aggrType: Int) : BuzzCommentContext

    /**
     * The arguments are filled after super.show because DialogFragment.show only commits a
     * transaction, so onCreate runs later. Existing arguments, such as the "CreatorId" set by
     * newInstance, are merged rather than replaced.
     */
    fun show(manager: FragmentManager, commentContext: CommentContext, windowFullscreen: Boolean = false, isFromInputLabel: Boolean = false, isVerticalImmersive: Boolean = true) {
        super.show(manager, "comment_list")
        val bundle = Bundle()
        fillCommentContextArgs(bundle, commentContext)
        bundle.putBoolean("window_fullscreen", windowFullscreen)
        bundle.putBoolean("show_input", isFromInputLabel)
        bundle.putBoolean("is_vertical_immersive", isVerticalImmersive)
        val args = arguments
        if (args == null) {
            arguments = bundle
        } else {
            args.putAll(bundle)
        }
    }

    private lateinit var commentRootView: CommentRootView

    /**
     * Dragging the root view is refused only while the child list reports a drag display; with no
     * list attached, dragging is allowed.
     */
    override fun isDragAllowed(view: View): Boolean {
        val commentListFragment = findCommentListFragment()
        return commentListFragment == null || !commentListFragment.isShowDragDisplay()
    }

    override val childManager: FragmentManager
        get() = childFragmentManager

    private fun findCommentListFragment(): CommentListFragment? {
        val commentListFragment = childFragmentManager.findFragmentByTag("comment_list_fragment") as? CommentListFragment
        commentListFragment ?: return null
        return commentListFragment
    }

    private fun initGifCommentGuide() {
        // The guide shows only while the stored count is still 0 and GIF comments are enabled, so
        // it appears at most once until that count is reset.
        val showCount = BuzzSPModel.gifCommentGuideShowCount
        if (showCount.value > 0) return
        if (BuzzSPModel.isEnableGifComment.value == false) {
            return
        }

        // Waits 1000 ms, then fades the guide in over 150 ms; emojiGuideView must be assigned
        // before this runs, which onViewCreated does just before calling this method.
        launch {
            delay(1000)
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 150
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    emojiGuideView.visibility = View.VISIBLE
                    // Counted when the animation starts, not when the user dismisses the guide.
                    val guideShowCount = BuzzSPModel.gifCommentGuideShowCount
                    guideShowCount.value = guideShowCount.value + 1
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {}
            })
            emojiGuideView.startAnimation(alphaAnimation)

            emojiGuideView.findViewById<View>(R.id.emoji_guide_close_layout).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            emojiGuideView.visibility = View.GONE
                        }
                    }
            )

            // Tapping the guide body hides it and opens the GIF input through the same handler as
            // the GIF button, which is null if the bar has no GIF button.
            emojiGuideView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    emojiGuideView.visibility = View.GONE
                    gifButton?.performClick()
                }
            })

        }
    }

    private var windowFullscreen = false

    private fun applyWindowStyle() {
        // Missing arguments mean a framed, non-fullscreen style; isFullscreen reports this field,
        // which stays false until onCreate runs.
        windowFullscreen = arguments?.getBoolean("window_fullscreen", false) ?: false
        setStyle(STYLE_NO_FRAME, if (!windowFullscreen) R.style.a8 else R.style.a9)
    }

    private fun addCommentListFragment() {
        val fragment = CommentListFragment.newInstance(creatorId)
        childFragmentManager
                .beginTransaction()
                .replace(R.id.comment_list_fragment_container, fragment, "comment_list_fragment")
                .commit()
    }

    override fun onStart() {
        super.onStart()
        // Pins the window to the bottom at full width and 75% of the display height, for example
        // 1920 px gives 1440 px; if no window manager is found the height becomes 0.
        dialog?.window?.let {
            val lp = dialog?.window?.attributes
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                val screenHeight: Int = (dialog?.window?.windowManager?.defaultDisplay?.height ?: 0)
                lp.height = (screenHeight * 0.75).toInt()
            }
            it.attributes = lp
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the CommentListShowEvent from onViewCreated; when onCreate found no context,
        // neither event is posted, but the log call still runs with group id 0.
        commentContext?.let { EventBus.getDefault().post(CommentListDismissEvent(it.groupId, it.itemId, it.aggrType)) }
        commentContext?.let { EventBus.getDefault().post(CommentDialogClosedEvent(it.groupId)) }
        BuzzLogHelper.onCommentListDetached(commentContext?.groupId ?: 0L)
    }

    override fun dismissSafely() {
        // Dismissing needs an attached fragment manager; without one the call does nothing.
        fragmentManager ?: return
        dismiss()
    }

    override fun onRootViewClick(v: View) {
        dismissSafely()
    }

    private var commentContext: CommentContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate still has to run on the early-exit path because the fragment lifecycle
        // requires it; applyWindowStyle is skipped there.
        commentContext = createCommentContext(arguments)
        if (commentContext == null) {
            super.onCreate(savedInstanceState)
            dismissSafely()
            return
        }
        super.onCreate(savedInstanceState)
        applyWindowStyle()
    }

    private fun createCommentContext(args: Bundle?): CommentContext? {
        val groupId = args?.getLong("group_id", 0L) ?: 0L
        val itemId = args?.getLong("item_id", 0L) ?: 0L
        val aggrType = args?.getInt("aggr_type", 0) ?: 0
        // Rejects the context when either id is 0 or negative or the type is negative. A fragment
        // built only by newInstance has no "group_id", reads 0 and gets null.
        if (groupId <= 0 || itemId <= 0 || aggrType < 0) return null
        return CommentContextParams(groupId, itemId, aggrType)
    }

    data class CommentListShowEvent(val groupId: Long, val itemId: Long, val aggrType: Int)

    data class CommentListDismissEvent(val groupId: Long, val itemId: Long, val aggrType: Int)

    private fun fillCommentContextArgs(args: Bundle, commentContext: CommentContext) {
        /**
         * Writes the keys that createCommentContext later reads back.
         */
        val bundle = Bundle().apply {
            putLong("group_id", commentContext.groupId)
            putLong("group_id", commentContext.groupId)
            putLong("item_id", commentContext.itemId)
            putInt("aggr_type", commentContext.aggrType)
        }
        args.putAll(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning no view when the context is invalid means onViewCreated is not called, which
        // the non-null assertions there depend on.
        commentContext ?: return null
        // A missing flag reads as false here, although the show overload defaults it to true;
        // immersive mode inflates the other layout without a black background.
        val isVerticalImmersive = arguments?.getBoolean("is_vertical_immersive") == true
        return if (isVerticalImmersive) {
            val rootView = inflater.inflate(R.layout.f_, container, false) as? CommentRootView
            rootView?.setDrawBlackBg(false)
            rootView
        } else {
            inflater.inflate(R.layout.f9, container, false) as? CommentRootView
        }
    }

    companion object {
        fun newInstance(
            creatorId: Long
        ): BuzzCommentListDialogFragment {
            return BuzzCommentListDialogFragment().apply {
                arguments = Bundle().apply {
                    // Only the creator id is set here; the comment ids must still come from the
                    // show overload.
                    putLong("CreatorId", creatorId)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentRootView = view.findViewById(R.id.comment_root_view)
        commentRootView.setOnDragListener(this)
        creatorId = arguments?.getLong("CreatorId") ?: 0L;
        // Closing goes through the root view rather than calling dismiss directly.
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            commentRootView.close()
        }

        activity?.let { activity ->
            val buzzComment = ViewModelProviders.of(activity).get(CommentViewModel::class.java).article

            val userName = buzzComment?.user?.getUserName()
            val hintText = String.format(resources.getString(R.string.arv), userName)
            // The bar label is a fixed string resource; the formatted hint only appears inside the
            // input dialog.
            view.findViewById<SSTextView>(R.id.comment_bar_text)?.setText(R.string.auv)

            val editCommentView = view.findViewById<View>(R.id.edit_comment_view)
            val isGifEnable = BuzzSPModel.isEnableGifComment.value
            if (isGifEnable) {
                editCommentView?.findViewById<View>(R.id.comment_bar_gif_btn)?.apply {
                    visibility = View.VISIBLE
                }

            } else {
                editCommentView?.findViewById<View>(R.id.comment_bar_gif_btn)?.apply {
                    visibility = View.GONE
                }

            }

            // Ignores taps once the fragment is detached; the other buttons do not check this.
            editCommentView?.setOnClickListener { if (!isAdded) return@setOnClickListener;showCommentInput(activity, hintText, 1) }
            editCommentView?.findViewById<View>(R.id.comment_bar_emoji_btn)
                ?.setOnClickListener {
                    // Tag 2 is what the emoji button passes; the image and GIF buttons also report
                    // an image-button click after opening the input.
                    showCommentInput(activity, hintText, 2)
                }
            editCommentView?.findViewById<View>(R.id.comment_bar_pic_btn)?.setOnClickListener {
                showCommentInput(
                    activity,
                    hintText,
                    3
                )
                eventParamHelper.put("image_type", "local_img")
                AsyncEventReporter.report(BuzzEvents.CommentImageButtonClick(eventParamHelper))
            }

            // Kept in a field so the GIF guide can trigger the same click later.
            gifButton = editCommentView?.findViewById<View>(R.id.comment_bar_gif_btn)
            gifButton?.setOnClickListener {

                showCommentInput(
                    activity,
                    hintText,
                    4
                )
                eventParamHelper.put("image_type", "gif")
                AsyncEventReporter.report(BuzzEvents.CommentImageButtonClick(eventParamHelper))
            }

            // Opens the text input straight away when the dialog was shown from the input label.
            if (arguments?.getBoolean("show_input") == true) {
                showCommentInput(activity, hintText, 1)
            }
        }

        // The list fragment replaces any earlier one in the container under the tag that
        // findCommentListFragment looks up.
        addCommentListFragment()
        EventBus.getDefault().post(CommentListShowEvent(commentContext!!.groupId, commentContext!!.itemId, commentContext!!.aggrType))

        emojiGuideView = view.findViewById(R.id.emoji_guide_view)
        // 添加引导提示动画
        initGifCommentGuide()
    }

    // tag selects the input panel: 1 text, 3 local image, 4 GIF
    private fun showCommentInput(activity: FragmentActivity, hintText: String, tag: Int) {
        // The hint is the only parameter set; the tag decides which input panel
        // showCommentInputDialog opens.
        CommentInputParams().apply {
            setHint(hintText)
        }.also { inputParamsBuilder ->
            showCommentInputDialog(activity, childFragmentManager, inputParamsBuilder, tag)
        }
    }

}

/*
 * Shows a post's comments as a bottom-anchored dialog holding a CommentListFragment child and a
 * CommentBottomBar input bar. A caller builds it with newInstance and opens it with showComments,
 * because every public show overload throws. showComments stores the post ids and display flags in
 * the arguments. onCreate rebuilds them into a CommentContextData or dismisses at once,
 * onCreateView picks a layout, and onViewCreated wires drag dismissal, the close button and the
 * input bar, then adds the list. CommentListShowEvent is posted once the list is added, and
 * CommentListDismissEvent and CommentDetachEvent are posted on detach.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleCache.BuzzLogHelper
import com.ss.android.buzz.comment.CommentConfig2
import com.ss.android.buzz.comment.framework.CommentListConfig
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.buzz.comment.view.CommentBottomBar
import com.ss.android.buzz.eventbus.comment.CommentDetachEvent
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.base.page.DialogFragmentBase
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * As CommentRootView's drag listener, the root view asks canDragDismiss before a drag may close
 * the dialog and calls onOutsideDrag to close it; getChildManager and isFullscreen serve
 * CommentDetailLauncher.
 */
class CommentListFragmentDialog : DialogFragmentBase(), CommentRootView.DragDismissListener, CommentDetailLauncher.LauncherHost {
    /**
     * Overwritten in onViewCreated from the "CreatorId" argument, then handed to the list
     * fragment.
     */
    var creatorId = 0L
    /**
     * Null until onCreate parses the arguments, and stays null when they are invalid; later
     * lifecycle steps depend on that.
     */
    var commentContext: CommentConfig2? = null
    private lateinit var commentRootView: CommentRootView

    override fun isFullscreen() = windowFullscreen

    override fun getChildManager() = childFragmentManager

    /**
     * Skipped when the dialog is not attached to a manager; allowing state loss lets drag or close
     * dismiss it even after the host has saved state.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    private var windowFullscreen = false

    private fun applyStyle() {
        // Read during onCreate, so isFullscreen reports false before that point.
        windowFullscreen = arguments?.getBoolean("window_fullscreen", false) ?: false

        if (windowFullscreen) {
            setStyle(
                STYLE_NO_FRAME,
                R.style.CommentDialogFullScreen
            )
        } else {
            setStyle(
                STYLE_NO_FRAME,
                R.style.CommentDialog
            )
        }
    }

    private fun findCommentListFragment(): CommentListFragment? {
        // Uses the same tag as showCommentList, and gives null until that transaction has run.
        return childFragmentManager.findFragmentByTag("comment_list_fragment") as? CommentListFragment
    }

    override fun onDetach() {
        super.onDetach()
        // Both events are posted only when a valid context was parsed, while the log helper below
        // still runs and gets group id 0 in that case.
        commentContext?.let {
            EventBus.getDefault().post(CommentListDismissEvent(it.groupId, it.itemId, it.aggrType))
            EventBus.getDefault().post(CommentDetachEvent(it.groupId))
        }
        BuzzLogHelper.onCommentListDetached(commentContext?.groupId ?: 0L)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let {
            it.attributes?.also { attr ->
                attr.gravity = Gravity.BOTTOM
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                // On a 1920-pixel-tall display this gives a 1440-pixel dialog; with no window
                // manager the height becomes 0.
                val h = it.windowManager?.defaultDisplay?.height ?: 0
                attr.height = (h * 0.75).toInt()
            }
            // Assigning the attributes back pushes the edited gravity, width and height to the
            // window.
            it.attributes = it.attributes
        }
    }

    /**
     * -1 when no comment is to be highlighted; it must be set before onViewCreated builds the list
     * fragment to have any effect.
     */
    private var highlightCommentId = -1L

    override fun onOutsideDrag(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commentContext = arguments?.parseHostComment()
        // On invalid arguments the style is never applied, and onCreateView then returns no view.
        if (commentContext == null) {
            dismiss()
            return
        }

        applyStyle()
    }

    private fun Bundle.parseHostComment(): CommentConfig2? {
        val groupId = getLong("group_id", 0)
        val itemId = getLong("item_id", 0)
        val aggrType = getInt("aggr_type", 0)
        val filterEmptyUri = getBoolean("filter_empty_uri")
        // A group id of 0, as when the key is absent, rejects the config, while aggrType 0 passes
        // and only negative values fail.
        if (groupId <= 0 || itemId <= 0 || aggrType < 0) {
            return null
        }
        // filter_empty_uri falls back to false when the key is missing.
        return CommentContextData(groupId, itemId, aggrType, filterEmptyUri = filterEmptyUri)
    }

    override fun canDragDismiss(view: View): Boolean {
        // With no list fragment attached, dragging may always dismiss.
        var result = true
        findCommentListFragment()?.let {
            // The list fragment vetoes dismissal whenever it reports it is intercepting the drag.
            result = !it.interceptDrag()
        }
        return result
    }

    /**
     * All three show overloads throw, so callers must use showComments, which fills the arguments
     * onCreate needs.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    /**
     * Writes the four keys that parseHostComment reads back, so the context round-trips through
     * the arguments bundle.
     */
    private fun Bundle.putCommentContext(commentContext: CommentConfig2) {
        val data = Bundle().apply {
            putLong("group_id", commentContext.groupId)
            putBoolean("filter_empty_uri", commentContext.isFilterEmptyUri())
            putLong("item_id", commentContext.itemId)
            putInt("aggr_type", commentContext.aggrType)
        }
        putAll(data)
    }

    private fun showCommentList(tag: String, enableRepost: Boolean) {
        // Falls back to "vertical_immersive" when newInstance was not used to set a scene.
        val scene = arguments?.getString("scene") ?: "vertical_immersive"
        val fragment = CommentListFragment.newInstance(
            creatorId,
            highlightCommentId,
            -1L,
            parentCommentId = 0L,
            slidePage = tag,
            scene = scene,
            enableRepost = enableRepost
        )

        val transaction = childFragmentManager.beginTransaction()
        // Replacing under a fixed tag keeps at most one list fragment in the container and lets
        // findCommentListFragment locate it.
        transaction.replace(
            R.id.comment_list_fragment_container,
            fragment,
            "comment_list_fragment"
        ).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity none of the wiring below happens and no list is shown.
        val activity = activity ?: return
        commentRootView = view.findViewById(R.id.comment_root_view)
        commentRootView.setOnDragListener(this@CommentListFragmentDialog)
        creatorId =
            arguments?.getLong("CreatorId") ?: 0L
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            commentRootView.close()
        }

        // The article model comes from the activity-scoped view model, so it is shared with the
        // host screen; it may be null.
        val articleModel = ViewModelProviders.of(activity).get(CommentViewModel::class.java).getArticleModel()
        val hint = String.format(
            resources.getString(R.string.reply_to_someone),
            articleModel?.user?.getUserName()
        )

        view.findViewById<CommentBottomBar>(R.id.edit_comment_view).setArticleModel(articleModel)
        // With no article model, commenting and reposting are both passed as disabled.
        view.findViewById<CommentBottomBar>(R.id.edit_comment_view).setup(
            eventParamHelper,
            childFragmentManager,
            articleModel?.actionControl?.isCommentEnabled() ?: false,
            articleModel?.actionControl?.isRepostEnabled() ?: false,
            arguments?.getBoolean("show_input", false) ?: false,
            null,
            hint,
            null
        )

        // An absent position becomes an empty string and is passed to the list as its slidePage.
        val commentPosition = arguments?.getString("commentPosition") ?: ""
        val enableRepost = articleModel?.actionControl?.isRepostEnabled() ?: false
        showCommentList(commentPosition, enableRepost)
        // commentContext is non-null here, since onViewCreated runs only after onCreateView
        // returned a view, which requires a parsed context.
        EventBus.getDefault()
            .post(CommentListShowEvent(commentContext!!.groupId, commentContext!!.itemId, commentContext!!.aggrType))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning no view stops Android from calling onViewCreated for a dialog whose arguments
        // failed to parse.
        if (commentContext == null) {
            return null
        }
        val isVerticalImmersive = arguments?.getBoolean("is_vertical_immersive") ?: false
        if (isVerticalImmersive) {
            // The registered settings key chooses between the standard and rebranded immersive
            // layouts.
            val layout = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).choose(
                R.layout.comment_buzz_fragment_standalone_vertical_immersive_comment_list,
                R.layout.comment_buzz_fragment_standalone_vertical_immersive_comment_list_rebranding
            )
            val commentRootView = inflater.inflate(layout, container, false) as? CommentRootView
            commentRootView?.setDrawBlackBg(false)
            return commentRootView
        } else {
            // The cast yields null if the inflated root is not a CommentRootView, which also skips
            // onViewCreated.
            return inflater.inflate(R.layout.comment_buzz_fragment_standalone_comment_list, container, false) as? CommentRootView
        }
    }

    fun showComments(
        manager: FragmentManager,
        commentContext: CommentConfig2,
        windowFullscreen: Boolean = false,
        showInput: Boolean = false,
        isVerticalImmersive: Boolean = true
    ) {
        // The arguments are written after show is requested; onCreate reads them, so they must be
        // in place by the time the dialog is created.
        super.show(manager, "comment_list")
        val bundle = Bundle()
        bundle.putCommentContext(commentContext)
        bundle.putBoolean("window_fullscreen", windowFullscreen)
        bundle.putBoolean("show_input", showInput)
        bundle.putBoolean("is_vertical_immersive", isVerticalImmersive)
        // Merging rather than replacing keeps the creator id, highlight id and scene set by
        // newInstance.
        if (arguments == null) {
            arguments = bundle
        } else {
            arguments!!.putAll(bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setHighlightCommentId(id: Long) {
        highlightCommentId = id
    }

    companion object {
        /**
         * The highlight id goes into both the arguments and the field, and showCommentList reads
         * only the field.
         */
        fun newInstance(creatorId: Long, highlightCommentId: Long, scene: String): CommentListFragmentDialog {
            val dialog = CommentListFragmentDialog()
            val args = Bundle()
            args.putLong("CreatorId", creatorId)
            args.putLong("HighlightCommentID", highlightCommentId)
            args.putString("scene", scene)
            dialog.arguments = args
            dialog.setHighlightCommentId(highlightCommentId)
            return dialog
        }
    }

    /**
     * Plain CommentListConfig built from parsed arguments, holding only the four values the list
     * needs.
     */
    class CommentContextData(
        private val groupId: Long,
        private val itemId: Long,
        private val aggrType: Int,
        private val filterEmptyUri: Boolean
    ) : CommentListConfig {
        override fun getAggrType() = aggrType

        override fun getGroupId() = groupId

        override fun getItemId() = itemId

        override fun isFilterEmptyUri() = filterEmptyUri
    }

    /**
     * Posted from onViewCreated after the list fragment transaction is committed.
     */
    data class CommentListShowEvent(val groupId: Long, val itemId: Long, val aggrType: Int)

    /**
     * Posted from onDetach along with CommentDetachEvent, only when a context was parsed.
     */
    data class CommentListDismissEvent(val groupId: Long, val itemId: Long, val aggrType: Int)
}

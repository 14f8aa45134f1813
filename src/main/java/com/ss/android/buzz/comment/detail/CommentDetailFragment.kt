/*
 * Shows one comment and its replies in a list, using the Comment stored under "host_comment" in
 * the arguments; without it, the fragment removes itself in onCreate and inflates no view. Once
 * the view exists, it takes the activity's CommentViewModel and builds an impression tracker. It
 * registers a binder per item type and seeds the list with the host row, a divider and a loading
 * row. After that, each detailState value replaces the list through refreshAndScroll and moves
 * comment and the title to the list's first item. Taps on rows or the bottom bar open the comment
 * input dialog, and onDestroy resets the shared model and posts the dismiss event matching the
 * show event from onCreate.
 */
package com.ss.android.buzz.comment.detail

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.utils.app.CountFormatter
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.detail.view.binder.DividerItemBinder
import com.ss.android.buzz.comment.detail.view.binder.PlaceholderItemBinder
import com.ss.android.buzz.comment.event.CommentDetailDismissEvent
import com.ss.android.buzz.comment.event.CommentDetailShowEvent
import com.ss.android.buzz.comment.framework.CommentListHelper
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.framework.showCommentInputDialog
import com.ss.android.buzz.comment.impression.CommentDetailTracker as CommentImpressionTracker
import com.ss.android.buzz.comment.likes.CommentLikesPresenter
import com.ss.android.buzz.comment.list.CommentListItem2 as CommentContent
import com.ss.android.buzz.comment.list.CommentListItem2 as CommentItem
import com.ss.android.buzz.comment.list.DividerItem
import com.ss.android.buzz.comment.list.ErrorItem
import com.ss.android.buzz.comment.list.CommentListItem as FeedbackItem
import com.ss.android.buzz.comment.list.LoadingItem as LoadMoreItem
import com.ss.android.buzz.comment.list.PlaceholderItem
import com.ss.android.buzz.comment.list.ReplyItem
import com.ss.android.buzz.comment.list.WriteFirstCommentItem
import com.ss.android.buzz.comment.list.view.binder.CommentItemBinder
import com.ss.android.buzz.comment.list.view.binder.ErrorItemBinder
import com.ss.android.buzz.comment.list.view.binder.LoadMoreBinder as LoadMoreItemBinder
import com.ss.android.buzz.comment.list.view.binder.ReplyItemBinder
import com.ss.android.buzz.comment.list.view.binder.WriteFirstCommentBinder
import com.ss.android.buzz.event.BuzzEvents.CommentImageButtonClick as CommentBarImageClickEvent
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.input.CommentInputParams
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * Needs a Comment parcelable under "host_comment" in its arguments; the target id must be set
 * before the view is created.
 */
class CommentDetailFragment : BuzzAbsFragment() {
    private var impressionTracker: CommentImpressionTracker? = null
    private var viewModel: CommentViewModel? = null
    var comment: Comment? = null
    private var listHelper: CommentListHelper? = null
    /**
     * Stays -1 unless set; it is read only when initAdapter builds the two comment binders, so a
     * later change does not reach rows already bound.
     */
    private var targetCommentId = -1L
    /**
     * Its items list is replaced wholesale on each refresh, and its type pool also decides which
     * items refreshAndScroll keeps.
     */
    val adapter = AccountSwitchAdapter()
    /**
     * Lazy, so the host search runs on first use, by which time parentFragment and activity are
     * available.
     */
    private val commentLikedUserListLauncher by lazy { CommentLikesPresenter(findLikedUserListHost()) }

    fun setTargetCommentId(id: Long) {
        targetCommentId = id
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        var hostComment: Comment? = null
        try {
            // A null arguments bundle leaves hostComment null, and a failing read is caught, so
            // both paths reach the removal below.
            val parcelable = arguments?.getParcelable<Comment>("host_comment")
            if (parcelable is Comment) {
                hostComment = parcelable
            }
        } catch (e: Exception) {
            // Unreadable arguments are handled like a missing comment below.
        }
        if (hostComment == null) {
            // State loss is allowed so removal still works if state was already saved; returning
            // early leaves comment null, so no show event is posted and onDestroy posts no dismiss
            // event.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            return
        }
        EventBus.getDefault().post(CommentDetailShowEvent(hostComment))
        comment = hostComment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null comment means onCreate already removed the fragment; returning no view also means
        // onViewCreated never runs.
        if (comment == null) {
            return null
        }
        return inflater.inflate(R.layout.f1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The ViewModel is scoped to the activity and shared with its other fragments, which
            // is why onDestroy() clears it and resets the selection ids to -1.
            val model = ViewModelProviders.of(it).get(CommentViewModel::class.java)
            // viewModel is still null here, so getEventParamHelper() returns the base helper,
            // which gets wrapped under the label "CommentViewModel-detail".
            model.setEventParamHelper(EventParamHelper(getEventParamHelper(), "CommentViewModel-detail"))
            viewModel = model
        }
        // Runs after viewModel is set, so the tracker gets the model's helper; the article is null
        // if there was no activity.
        val tracker = CommentImpressionTracker(getEventParamHelper(), viewModel?.article)
        tracker.attach(this)
        impressionTracker = tracker
        viewModel?.setCurrentComment(comment)
        // Order matters: the tracker must exist before setupViews hands it to the binders, and
        // binders must be registered before any state reaches refreshAndScroll's type filter.
        setupViews()
        observeViewModel()
        comment?.let { hostComment ->
            viewModel?.detailState?.value = null
            hostComment.replyComments = null
            // The same three-item list is rebuilt by onErrorRetryClick.
            val items = mutableListOf<FeedbackItem>(CommentItem(hostComment), DividerItem(), LoadMoreItem())
            adapter.items = items
            listHelper = CommentListHelper(items)
            listHelper?.submit(items)?.diffResult?.dispatchUpdatesTo(adapter)
        }
    }

    override fun onResume() {
        super.onResume()
        impressionTracker?.onResume()
    }

    override fun onPause() {
        super.onPause()
        impressionTracker?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is shared at activity scope, so its current comment and selections are reset
        // here and not left for the next screen.
        impressionTracker?.unregister()
        viewModel?.clear()
        viewModel?.setCurrentComment(null)
        viewModel?.setSelectedCommentId(-1L)
        viewModel?.setSelectedReplyId(-1L)
        comment?.let {
            EventBus.getDefault().post(CommentDetailDismissEvent(it))
        }
    }

    override fun getEventParamHelper(): EventParamHelper {
        // Returns the model's helper once viewModel is set, and the base helper before that or
        // with no activity.
        return viewModel?.getEventParamHelper() ?: super.getEventParamHelper()
    }

    /**
     * Adds no parameters of its own.
     */
    override fun addEventParams(helper: EventParamHelper) {
    }

    /** The reply that the detail highlights, set before the detail's view is made. */
    fun setPosition(position: Long) {
        // The value is kept as targetCommentId, so it must be set before onViewCreated to take
        // effect.
        setTargetCommentId(position)
    }

    /** Takes the detail away from its container. */
    fun closeDetail() {
        // Unlike the drag dismissal, this commit is queued, not run at once.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    fun setupViews() {
        updateTitle()
        initAdapter()
        bindListeners()
    }

    fun initAdapter() {
        // The row click drops the lambda's second argument and opens a reply to that comment, just
        // as reply rows do through onItemClick.
        adapter.register(
            CommentItem::class.java,
            CommentItemBinder(getEventParamHelper(), { comment, _ -> onItemClick(comment) }, this::isCreator, impressionTracker, false, targetCommentId, 0L, "comment_detail", {}, false, false)
        )
        adapter.register(
            ReplyItem::class.java,
            ReplyItemBinder(getEventParamHelper(), this::onItemClick, this::isCreator, impressionTracker, targetCommentId = targetCommentId)
        )
        adapter.register(ErrorItem::class.java, ErrorItemBinder(this::onErrorRetryClick))
        adapter.register(LoadMoreItem::class.java, LoadMoreItemBinder(this::onLoadMore))
        adapter.register(WriteFirstCommentItem::class.java, WriteFirstCommentBinder(this::onClickWriteFirstComment))
        adapter.register(DividerItem::class.java, DividerItemBinder())
        adapter.register(PlaceholderItem::class.java, PlaceholderItemBinder())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.comment_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With no item animator, diff updates apply without change animations.
        recyclerView?.itemAnimator = null
        // A tap on the like count of the comment's row opens the users who liked it.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // A view with no adapter position gives -1, and getOrNull then yields null, so
                // only rows backed by a CommentItem get the listener.
                val item = adapter.items.getOrNull(recyclerView.getChildAdapterPosition(view)) as? CommentItem ?: return
                view.findViewById<View>(R.id.basic_action_item_text)?.setOnClickListener { onClickLikedUsers(item.comment) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun bindListeners() {
        requireView().findViewById<CommentRootView>(R.id.root).setOnDragListener(object : CommentRootView.DragDismissListener {
            override fun canDragDismiss(view: View): Boolean {
                if (!isAdded()) {
                    return false
                }
                // Dismissal by drag needs the fragment attached, the likes list hidden and the
                // list scrolled to its top.
                return !commentLikedUserListLauncher.isShowing() && !isListScrollable()
            }

            override fun onOutsideDrag(view: View) {
                // Transition 0 and commitNow remove the fragment at once, with no animation.
                fragmentManager?.beginTransaction()?.setTransition(0)?.remove(this@CommentDetailFragment)?.commitNowAllowingStateLoss()
            }
        })
        requireView().findViewById<SSImageView>(R.id.btn_close).setOnClickListener {
            onCloseClick()
        }
        val editCommentView = requireView().findViewById<View>(R.id.edit_comment_view)
        val textView = editCommentView.findViewById<TextView>(R.id.comment_bar_text)
        // Formatted with the host's user name once here and captured by all three handlers below.
        val hint = String.format(resources.getString(R.string.arv), comment?.userName)
        textView?.setText(R.string.aul)
        editCommentView.setOnClickListener {
            // Resets the current comment to the host, since onItemClick may have pointed it at a
            // reply; the reply id is the host id, or "" with no comment.
            viewModel?.setCurrentComment(comment)
            activity?.let {
                val params = CommentInputParams()
                params.setEditable(isCommentEditable())
                params.setHint(hint)
                params.setEventParamHelper(getEventParamHelper())
                params.setReplyId(comment?.id?.toString() ?: "")
                // Passes 1, where the emoji button passes 2 and the picture button 3.
                showCommentInputDialog(it, childFragmentManager, params, 1)
            }
        }
        editCommentView.findViewById<SSImageView>(R.id.comment_bar_emoji_btn).setOnClickListener {
            viewModel?.setCurrentComment(comment)
            activity?.let {
                val params = CommentInputParams()
                params.setEditable(isCommentEditable())
                params.setHint(hint)
                params.setEventParamHelper(getEventParamHelper())
                params.setReplyId(comment?.id?.toString() ?: "")
                showCommentInputDialog(it, childFragmentManager, params, 2)
                // Writes to the fragment's own mEventParamHelper, copying comment_view_position
                // into comment_position before the click event is reported.
                mEventParamHelper.putValue("comment_position", mEventParamHelper.getValue("comment_view_position"))
                mEventParamHelper.putValue("image_type", "emoji")
                AsyncEventReporter.report(CommentBarImageClickEvent(mEventParamHelper))
            }
        }
        editCommentView.findViewById<SSImageView>(R.id.comment_bar_pic_btn).setOnClickListener {
            viewModel?.setCurrentComment(comment)
            activity?.let {
                val params = CommentInputParams()
                params.setEditable(isCommentEditable())
                params.setHint(hint)
                params.setEventParamHelper(getEventParamHelper())
                params.setReplyId(comment?.id?.toString() ?: "")
                showCommentInputDialog(it, childFragmentManager, params, 3)
                mEventParamHelper.putValue("comment_position", mEventParamHelper.getValue("comment_view_position"))
                mEventParamHelper.putValue("image_type", "local_img")
                AsyncEventReporter.report(CommentBarImageClickEvent(mEventParamHelper))
            }
        }
        // The GIF button is always hidden on this screen.
        editCommentView.findViewById<View>(R.id.comment_bar_gif_btn).visibility = View.GONE
    }

    fun onCloseClick() {
        // A first press hides an open likes list; only a press with no likes list shown asks the
        // root view to close.
        if (commentLikedUserListLauncher.isShowing()) {
            commentLikedUserListLauncher.hide()
        } else {
            requireView().findViewById<CommentRootView>(R.id.root).close()
        }
    }

    private fun observeViewModel() {
        viewModel?.detailState?.observe(this, Observer { state: CommentDetailState? ->
            val items = state?.items
            // && binds tighter than ||, so this closes on an empty list or on a list that is just
            // one WriteFirstCommentItem; [host, divider] goes to the else branch.
            if (items != null && items.isEmpty() || items != null && items.size == 1 && items.last() is WriteFirstCommentItem) {
                onCloseClick()
            } else if (state != null && items != null) {
                refreshAndScroll(items, state.scrollPosition)
                // comment follows the host comment, the first item of every state.
                comment = (items.first() as? CommentItem)?.comment
                updateTitle()
            }
        })
        // Rebinds only the row at the reported position and leaves the rest of the list as it is.
        viewModel?.updatedPosition?.observe(this, Observer { position: Int ->
            adapter.notifyItemChanged(position)
        })
    }

    private fun updateTitle() {
        comment?.let {
            val titleText = view?.findViewById<SSTextView>(R.id.title_text)
            // replyCount picks the plural form, and CountFormatter formats the number shown.
            titleText?.text = resources.getQuantityString(R.plurals.n, it.replyCount, CountFormatter.format(context, comment!!.replyCount))
        }
    }

    // Uses the nearest parent fragment or the activity acting as host, or a default host
    private fun findLikedUserListHost(): CommentLikesPresenter.Host {
        // Searches the fragment itself, then each ancestor fragment, then the activity; with none
        // of them a Host, it falls back to one on childFragmentManager with container 0, not full
        // screen.
        val host = this as? CommentLikesPresenter.Host ?: run {
            var fragment = parentFragment
            while (fragment != null && fragment !is CommentLikesPresenter.Host) {
                fragment = fragment.parentFragment
            }
            fragment as? CommentLikesPresenter.Host ?: activity as? CommentLikesPresenter.Host
        }
        return host ?: object : CommentLikesPresenter.Host {
            override fun getHostFragmentManager(): FragmentManager {
                return childFragmentManager
            }

            override fun getContainerId(): Int {
                return 0
            }

            override fun isFullScreen(): Boolean {
                return false
            }
        }
    }

    private fun isListScrollable(): Boolean {
        // canScrollVertically(-1) is true when the list can still scroll up, meaning it is not at
        // its top.
        return requireView().findViewById<RecyclerView>(R.id.comment_list).canScrollVertically(-1)
    }

    /**
     * Tapping the write-first row does nothing here.
     */
    private fun onClickWriteFirstComment() {
    }

    private fun onLoadMore() {
        comment?.let {
            // Replies loaded by the model arrive later through detailState and refreshAndScroll.
            viewModel?.loadMoreReplies(it)
        }
    }

    private fun onErrorRetryClick() {
        comment?.let { hostComment ->
            val items = mutableListOf<FeedbackItem>(CommentItem(hostComment), DividerItem(), LoadMoreItem())
            adapter.items = items
            listHelper?.submit(items)?.diffResult?.dispatchUpdatesTo(adapter)
        }
    }

    private fun isCommentEditable(): Boolean {
        // A null article counts as a repost, and its missing origin then gives false. E.g. no
        // article gives false, an article without an origin gives true, and a repost whose origin
        // disables comments gives false.
        val isRepost = viewModel?.article?.let { it.originArticle != null } ?: true
        if (isRepost) {
            val canCommentOrigin = viewModel?.article?.originArticle?.let { it.actionControl.isCommentEnabled() } ?: false
            if (!canCommentOrigin) {
                return false
            }
        }
        return true
    }

    private fun onClickLikedUsers(comment: Comment) {
        commentLikedUserListLauncher.show(comment)
    }

    private fun isCreator(userId: Long): Boolean {
        val author = viewModel?.article?.user
        // With no article or no author, nobody counts as the creator.
        return author != null && author.id == userId
    }

    private fun onItemClick(comment: Comment) {
        activity?.let {
            val hint = String.format(resources.getString(R.string.arv), comment.userName)
            viewModel?.setCurrentComment(comment)
            val params = CommentInputParams()
            params.setEditable(isCommentEditable())
            // A mention of the tapped user's name is put before the typed text, so the reply
            // starts addressed to them.
            val mention = SpannableString("@" + comment.userName + " ")
            // The color comes from the application's resources, not the fragment's.
            val color = AppInit.sApplication.resources.getColor(R.color.fl)
            val span = HeloForegroundColorSpan(color)
            span.userId = comment.userId
            span.mentionText = "@" + comment.userName + " "
            // The span covers the whole mention including the trailing space. EXCLUSIVE_EXCLUSIVE
            // keeps it from growing when text is typed at either edge.
            mention.setSpan(span, 0, ("@" + comment.userName + " ").length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            params.setPrefix(mention)
            params.setHint(hint)
            params.setReplyId(comment.id.toString())
            params.setEventParamHelper(getEventParamHelper())
            // Uses the same dialog argument 1 as a tap on the comment bar text.
            showCommentInputDialog(it, childFragmentManager, params, 1)
        }
    }

    private fun refreshAndScroll(list: List<FeedbackItem>, position: Int) {
        // Keep only the items the adapter has a registered binder for
        val items = list.filter { item ->
            var supported = false
            // E.g. an item whose class matches none of the seven registered classes is dropped
            // before it reaches the adapter.
            for (i in 0 until adapter.typePool.size()) {
                val clazz = adapter.typePool.getClass(i)
                if (clazz.isInstance(item)) {
                    supported = true
                    break
                }
            }
            supported
        }
        if (items.firstOrNull { it is CommentContent } != null) {
            // Impression tracking starts once the list holds a comment row.
            impressionTracker?.start()
        }
        // Exactly three items with an ErrorItem last get its retry shown; other error layouts keep
        // their flag.
        if (items.size == 3 && items[2] is ErrorItem) {
            (items[2] as? ErrorItem)?.showRetry = true
        }
        if (items.size == 2 && items[1] is WriteFirstCommentItem) {
            // Exactly [host, write-first] clicks the comment bar, whose listener opens the input
            // dialog for the host.
            requireView().findViewById<View>(R.id.edit_comment_view).performClick()
        }
        // The adapter's items are set before the diff is dispatched, so positions in the diff
        // match the new list.
        adapter.items = items
        listHelper?.submit(items)?.diffResult?.dispatchUpdatesTo(adapter)
        // An index that is negative or past the end gives null, and the list does not scroll.
        if (items.getOrNull(position) != null) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.comment_list)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // E.g. with item 50 first visible, the list jumps straight to position; with item 10
            // first visible, it scrolls smoothly.
            if (layoutManager.findFirstVisibleItemPosition() > 40) {
                recyclerView.scrollToPosition(position)
            } else {
                recyclerView.smoothScrollToPosition(position)
            }
        }
    }
}

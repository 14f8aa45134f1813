/*
 * Pages load in a loop. onViewCreated resolves the post ids, registers the comment binder,
 * observes the view model's list and loads the first page. load fetches a page on a background
 * dispatcher, merges it onto the loaded list, caches it and sets it on the view model, whose
 * observer redraws the rows through show. Reaching the bottom calls load again while the list has
 * more. The loading flag allows one request in flight at a time, and the ids must be set before
 * the first load, since a group id of 0 or less stops every load.
 */
package com.ss.android.buzz.comment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.CommentListCache
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.launcher.CommentDetailLauncher
import com.ss.android.buzz.comment.launcher.CommentLauncher
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.buzz.comment.list.view.binder.CommentItemBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The comments of a post, page by page from the server: the post is the one whose ids the hosting
 * dialog's arguments carry, else the activity's comment list's post. The loaded list is the
 * activity's [CommentViewModel] list, so comments written or liked elsewhere show here.
 */
class CommentListFragment : Fragment() {
    private lateinit var viewModel: CommentViewModel
    private lateinit var recyclerView: RecyclerView
    private val adapter = MultiTypeAdapter()
    private var groupId = 0L
    private var itemId = 0L
    /**
     * True from the start of a request until its coroutine ends; while true, load returns at once.
     */
    private var loading = false
    /**
     * Set by the first scroll to the highlighted comment, so later list updates leave the scroll
     * position alone.
     */
    private var highlightScrolled = false

    /** Whether the list takes a drag itself, scrolled away from its top, so the sheet stays. */
    fun interceptDrag(): Boolean = ::recyclerView.isInitialized && recyclerView.canScrollVertically(-1)

    fun isShowDragDisplay(): Boolean = interceptDrag()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@CommentListFragment.adapter
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        viewModel = ViewModelProvider(requireActivity()).get(CommentViewModel::class.java)
        val hostArgs = parentFragment?.arguments
        // The host dialog's group_id is used only when it is above 0; a missing or 0 value falls
        // back to the view model's group id.
        groupId = hostArgs?.getLong("group_id", 0L)?.takeIf { it > 0 } ?: viewModel.groupId
        // Same fallback for the item id, and then 0 when the view model has no article.
        itemId = hostArgs?.getLong("item_id", 0L)?.takeIf { it > 0 } ?: viewModel.article?.itemId ?: 0L
        val creatorId = args.getLong("CreatorId")
        val account = ClassRegistry.require(AccountService::class.java, 299, 1)
        // Only CommentListItem2 rows get a binder here. The third lambda treats the signed-in user
        // and the post's creator as owners, and the last makes a comment the view model's current
        // one.
        adapter.register(
            CommentListItem2::class.java,
            CommentItemBinder(
                viewModel.getEventParamHelper() ?: EventParamHelper(null, javaClass.name),
                { comment, _ -> openDetail(comment) },
                { userId -> userId == account.getUserId() || userId == creatorId },
                null, true, args.getLong("highlight_comment_id", -1L), args.getLong("parent_comment_id"), args.getString("scene") ?: "",
                { comment -> viewModel.setCurrentComment(comment) }, false, false
            )
        )
        // Fires for each list set on the shared view model, by this fragment or elsewhere, but
        // only while this view exists.
        viewModel.getCommentList().observe(viewLifecycleOwner) { show(it, args.getLong("highlight_comment_id", -1L)) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val list = viewModel.getCommentList().value
                // Asks for the next page once the list can no longer scroll down. A failed first
                // page has hasMore false, so scrolling does not retry it.
                if (!recyclerView.canScrollVertically(1) && list != null && list.hasMore) load(list)
            }
        })
        load(null)
    }

    /**
     * Opens the comment's detail with its replies over the sheet that holds this list, through the
     * sheet's detail launcher.
     */
    private fun openDetail(comment: Comment) {
        viewModel.setCurrentComment(comment)
        val sheet = parentFragment
        // The sheet may implement the launcher host itself, or only the detail view, which is
        // adapted here. Any other parent leaves the detail unopened, though the comment has
        // already been made current.
        val host = sheet as? CommentDetailLauncher.LauncherHost ?: (sheet as? CommentLauncher.CommentDetailView)?.let { view ->
            object : CommentDetailLauncher.LauncherHost {
                override fun getChildManager() = view.childManager

                override fun isFullscreen() = view.isFullscreen()
            }
        } ?: return
        // The comment carries this list's post ids into the detail.
        comment.updateGroupInfo(groupId, itemId)
        CommentDetailLauncher(host).show(comment, requireArguments().getLong("highlight_reply_id", -1L))
    }

    private fun show(list: CommentListResp, highlightCommentId: Long) {
        // Rows of any other type that buildItems yields are dropped, since no binder handles them.
        val items = list.buildItems(false, viewModel.selectedIds.value ?: emptyList()).filterIsInstance<CommentListItem2>()
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Example: if highlight id 42 sits at row 3, the first update scrolls to 3 and later
        // updates do not; an id that no row has gives -1 and no scroll.
        val highlight = items.indexOfFirst { it.comment.id == highlightCommentId }
        if (highlight >= 0 && !highlightScrolled) {
            highlightScrolled = true
            recyclerView.scrollToPosition(highlight)
        }
    }

    /** Loads the page after loaded, or the first page, and adds it to the list. */
    private fun load(loaded: CommentListResp?) {
        if (loading || groupId <= 0) return
        loading = true
        val cursor = loaded?.mNextCursor ?: 0
        viewLifecycleOwner.lifecycleScope.launch {
            val page = try {
                withContext(ThreadPools.backgroundDispatcher()) { fetch(cursor) }
            } finally {
                loading = false
            }
            // A first page stands alone; a later page is merged onto the list that was shown when
            // it was requested.
            val list = loaded?.mergeWith(page) ?: page
            CommentListCache.putCommentList(groupId, list)
            viewModel.setCommentList(list)
        }
    }

    /** GET /comment/list for the post from cursor; a failed request gives a list holding its error. */
    private fun fetch(cursor: Int): CommentListResp = try {
        val body = FrameApiClient.getAsString(
            NetworkApiHolder.buildUrl("/comment/list"),
            mapOf("group_id" to groupId.toString(), "item_id" to itemId.toString(), "cursor" to cursor.toString(), "count" to "20")
        )
        // The page keeps the cursor it was requested from.
        GsonProvider.gson().fromJson(body, CommentListResp::class.java).also { it.thisCursor = cursor }
    } catch (e: Exception) {
        // An Exception from the request or the parse becomes a page holding that exception, with
        // hasMore false.
        CommentListResp(thisCursor = cursor, hasMore = false, exception = e)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            creatorId: Long,
            highlightCommentId: Long = -1L,
            highlightReplyId: Long = -1L,
            parentCommentId: Long = 0L,
            slidePage: String = "",
            scene: String = "",
            enableRepost: Boolean = false
        ) = CommentListFragment().apply {
            // CreatorId, the highlight ids, parent_comment_id and scene are read back under these
            // same keys by onViewCreated and openDetail.
            arguments = Bundle().apply {
                putLong("CreatorId", creatorId)
                putLong("highlight_comment_id", highlightCommentId)
                putLong("highlight_reply_id", highlightReplyId)
                putLong("parent_comment_id", parentCommentId)
                putString("slide_page", slidePage)
                putString("scene", scene)
                putBoolean("enable_repost", enableRepost)
            }
        }
    }
}

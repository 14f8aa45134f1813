/*
 * Shows the comments of a reposted item in a RecyclerView whose rows are drawn by one binder per
 * RepostItem subtype. A lazily built presenter loads the items and hands them back through
 * showItems, which redraws the whole list. Comments added elsewhere reach the fragment as
 * CommentAddedEvents on the main thread; each is turned into a RepostItem.Comment and passed to
 * the presenter. The EventBus subscription runs from onAttach to onDestroy, so events can arrive
 * before the view exists.
 */
package com.ss.android.buzz.repost

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzUserInfo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.repost.core.RepostCommentBinder
import com.ss.android.buzz.repost.model.RepostItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.UgcEnvironmentProvider
import kotlinx.android.synthetic.main.j2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class BuzzRepostCommentFragment : BuzzAbsFragment(), com.ss.android.buzz.repost.core.RepostCommentView {


    val netClient: NetworkClient = NetworkClient.getDefault()
    val ugcEnvironment = ServiceLocator.getService(UgcEnvironmentProvider::class.java).provide()
    private val adapter = AccountSwitchAdapter()

    /**
     * Returns true only when the fragment has arguments and their "extra_author_id" equals
     * creatorId; if that key is missing, Bundle.getLong gives 0, so a creatorId of 0 would also
     * match. The comment binder gets this as a function reference.
     */
    private fun isCreator(creatorId: Long): Boolean {
        val bundle = arguments
        return bundle != null && bundle.getLong("extra_author_id") == creatorId
    }

    /**
     * Built the first time it is used: in initViews through start(), or earlier if a
     * CommentAddedEvent arrives first. Both arguments!! calls throw when the fragment has no
     * arguments bundle, and a missing key reads as 0 or false.
     */
    private val presenter: com.ss.android.buzz.repost.core.RepostCommentPresenter by lazy {
        com.ss.android.buzz.repost.core.RepostCommentPresenter(
            this,
            netClient,
            ugcEnvironment,
            arguments!!.getLong("extra_id"),
            arguments!!.getBoolean("extra_action")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        // Registering before super.onAttach means events are delivered from attach onward, even
        // before onViewCreated has set up the list.
        EventBus.getDefault().register(this)
        super.onAttach(context)
    }

    /**
     * MAIN delivery keeps the presenter call and any list redraw it causes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCommentAddedEvent(event: com.ss.android.buzz.comment.event.CommentAddedEvent) {
        // Copies the event's comment into a repost item; user fields the event lacks are passed as
        // null, and null richSpanItems stays null rather than becoming an empty list.
        val repostComment = RepostItem.Comment(
            event.comment.id,
            event.comment.text,
            event.comment.createTime,
            event.comment.likeCount,
            BuzzUserInfo(
                event.comment.userId,
                event.comment.userName,
                null,
                BzImage(largeImage = event.comment.avatar),
                null,
                null,
                event.comment.isFollowing,
                false,
                decorationDetailInfo = null
            ),
            com.ss.android.buzz.RichSpan(
                event.comment.richSpanItems?.toMutableList()
            )
        )
        // The flag is set before the item reaches the presenter, so the presenter only ever sees
        // it already marked.
        repostComment.newlyAdded = true
        presenter.addComment(repostComment)
    }

    override fun showItems(items: List<com.ss.android.buzz.repost.model.RepostItem>) {
        // Replaces the adapter's items and redraws every row, with no per-item diff.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.j2, container, false)

    override fun addEventParams(helper: EventParamHelper) {

    }

    /**
     * Registers a binder for each item type before presenter.start(), so every item that showItems
     * delivers already has a binder.
     */
    fun initViews() {
        recyclerView.layoutManager =
            LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        adapter.register(
            RepostItem.Comment::class.java,
            RepostCommentBinder(eventParamHelper, this::isCreator)
        )

        adapter.register(
            RepostItem.Header::class.java,
            com.ss.android.buzz.repost.core.RepostHeaderBinder()
        )

        adapter.register(
            RepostItem.Footer::class.java,
            com.ss.android.buzz.repost.core.RepostFooterBinder()
        )

        adapter.register(
            RepostItem.Empty::class.java,
            com.ss.android.buzz.repost.core.RepostEmptyBinder()
        )

        presenter.start()
    }
}

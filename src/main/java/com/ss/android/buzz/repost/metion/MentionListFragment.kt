/*
 * Shows the list of users that can be mentioned. onViewCreated attaches a SafeMultiTypeAdapter to
 * the RecyclerView and reads the trace id. It builds a MentionPresenterImpl from the activity,
 * this view, the loader and that trace id, and registers one binder per item type. Then it shows
 * the progress bar and starts the presenter. The presenter pushes rows back through setItems,
 * which swaps the progress bar for the list. Search opens through openSearchView with request code
 * 400, and an OK result carrying data is passed to the activity, which then finishes.
 */
package com.ss.android.buzz.repost.metion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys as PassThroughKey
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.repost.metion.model.EmptyViewBinder
import com.ss.android.buzz.repost.metion.model.LoadingViewBinder
import com.ss.android.buzz.repost.metion.model.MentionListItem
import com.ss.android.buzz.repost.metion.model.MentionUserBinder
import com.ss.android.buzz.repost.metion.model.NoMoreResultBinder
import com.ss.android.buzz.repost.metion.model.SearchHeaderBinder
import com.ss.android.buzz.repost.metion.presenter.MentionPresenterImpl
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionView
import com.ss.android.buzz.util.navigateToSearchPage
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class MentionListFragment : BuzzBaseFragment(), MentionView {

    companion object {}

    /**
     * Assigned only in onViewCreated when a context exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MentionPresenter

    override fun setEventParamHelper(helper: EventParamHelper) {
    }

    /**
     * The source value passed to navigateToSearchPage.
     */
    private val source = 2

    /**
     * The loader lives as long as the fragment, so its cursor and cache persist across presenter
     * calls.
     */
    private val loader: MentionFollowingLoader = MentionFollowingLoader()

    lateinit var followAdapter: MultiTypeAdapter

    lateinit var traceId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            requireView().findViewById<RecyclerView>(R.id.mention_list_view).layoutManager = LinearLayoutManager(context)
            followAdapter = SafeMultiTypeAdapter().also {
                requireView().findViewById<RecyclerView>(R.id.mention_list_view).adapter = it
            }

            // Falls back to an empty string when no trace id is found, so the trace_id event
            // parameter is always set.
            traceId = (getPassThroughParam(this, PassThroughKey.ugcTraceParamsKey()))?.traceId ?: ""
            eventParamHelper.putString("trace_id", traceId)

            // Throws RuntimeException if the fragment has no activity at this point.
            presenter = MentionPresenterImpl(activity ?: throw RuntimeException(), this, loader, traceId)
            // Binders are registered before presenter.start, so the first setItems can already
            // render headers, users, empty, loading and no-more rows.
            followAdapter.register(MentionListItem.HeaderItem::class.java, SearchHeaderBinder(presenter))
            followAdapter.register(
                BuzzUser::class.java,
                MentionUserBinder(context, presenter)
            )
            followAdapter.register(
                MentionListItem.EmptyItem::class.java,
                EmptyViewBinder()
            )
            followAdapter.register(
                MentionListItem.LoadingItem::class.java,
                LoadingViewBinder(presenter)
            )
            followAdapter.register(
                MentionListItem.NoMoreResultItem::class.java,
                NoMoreResultBinder()
            )
            // The progress bar stays visible until the presenter's first setItems call.
            showProgress()
            presenter.start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(R.layout.comment_buzz_mention_fragment, container, false).let {
            return it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // 400 matches the request code passed in openSearchView, so only search results reach this
        // branch.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            (activity)?.let {
                it.setResult(resultCode, data)
                it.finish()
            }
        }
    }

    override fun setItems(items: List<Any>) {
        followAdapter.setItems(items)
        // Items are replaced wholesale, so every row is rebound.
        followAdapter.notifyDataSetChanged()

        showList()
    }

    private fun showList() {
        requireView().findViewById<ProgressBar>(R.id.mention_progress_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.mention_list_view).visibility = View.VISIBLE
    }

    fun showProgress() {
        requireView().findViewById<RecyclerView>(R.id.mention_list_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.mention_progress_view).visibility = View.VISIBLE
    }

    override fun openSearchView(searchView: View) {
        // Passes an empty string and request code 400; the result comes back in onActivityResult.
        navigateToSearchPage(this, searchView, eventParamHelper, source, "", 400)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

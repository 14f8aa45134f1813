package com.ss.android.buzz.repost.metion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.article.ugc.bean.key.UgcTraceParamsKey
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.repost.metion.model.MentionFooterBinder
import com.ss.android.buzz.repost.metion.model.MentionItem
import com.ss.android.buzz.repost.metion.model.MentionSearchBinder
import com.ss.android.buzz.repost.metion.model.MentionSectionBinder
import com.ss.android.buzz.repost.metion.model.MentionSuggestionBinder
import com.ss.android.buzz.repost.metion.model.MentionUserBinder
import com.ss.android.buzz.repost.metion.presenter.MentionContract
import com.ss.android.buzz.repost.metion.presenter.MentionPresenter
import com.ss.android.buzz.util.MentionSearchHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.android.synthetic.main.h0.*
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class BuzzMentionFragment : BuzzAbsFragment(), MentionContract.View {
    /**
     * These lateinit fields are assigned only in onViewCreated; touching them before that, or
     * after the early return there, throws.
     */
    lateinit var presenter: MentionContract.Presenter
    lateinit var mFollowAdapter: MultiTypeAdapter
    lateinit var traceId: String
    private var mentionHelper = MentionHelper()
    /**
     * Passed to MentionSearchHelper as the source type of every search this fragment starts.
     */
    private val sourceType = 2

    /**
     * showList and showProgress are exact opposites: only one of the list and the progress view is
     * visible at a time.
     */
    private fun showList() {
        mention_progress_view.visibility = View.GONE
        mention_list_view.visibility = View.VISIBLE
    }

    override fun showProgress() {
        mention_list_view.visibility = View.GONE
        mention_progress_view.visibility = View.VISIBLE
    }

    /**
     * Request code 400 here must stay equal to the one onActivityResult checks, or search results
     * will be ignored.
     */
    override fun openSearch(searchView: View) {
        MentionSearchHelper.startSearch(
            this,
            searchView,
            eventParamHelper,
            sourceType,
            "",
            400,
            null,
            null
        )
    }

    /**
     * Full refresh of the adapter, then the progress view is hidden so the list becomes visible.
     */
    override fun showFollowItems(items: List<Any>) {
        mFollowAdapter.setItems(items)
        mFollowAdapter.notifyDataSetChanged()
        showList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the method returns at once, leaving the presenter, adapter and trace id
        // unset.
        val context: Context = context ?: return

        mention_list_view.layoutManager =
            LinearLayoutManager(context)
        mFollowAdapter = AccountSwitchAdapter()
        mention_list_view.adapter = mFollowAdapter
        val params = PassThroughHelper.get(
            this,
            UgcTraceParamsKey.get()
        )
        // Falls back to an empty trace id when no pass-through params are found; the same value
        // goes to the event params and the presenter.
        traceId = params?.traceId ?: ""
        eventParamHelper.put("trace_id", traceId)
        // Throws when the fragment has no host activity.
        presenter = MentionPresenter(
            activity ?: throw RuntimeException(),
            this,
            mentionHelper,
            traceId
        )
        // Binders are registered after the presenter exists because several of them take it, and
        // before start() so delivered items can be drawn.
        mFollowAdapter.register(MentionItem.Suggestion::class.java, MentionSuggestionBinder(presenter))
        mFollowAdapter.register(BuzzUser::class.java, MentionUserBinder(context, presenter))
        mFollowAdapter.register(MentionItem.Section::class.java, MentionSectionBinder())
        mFollowAdapter.register(MentionItem.Search::class.java, MentionSearchBinder(presenter))
        mFollowAdapter.register(
            MentionItem.Footer::class.java,
            MentionFooterBinder()
        )
        // Shows progress before start() so the spinner stays up until showFollowItems runs.
        showProgress()
        presenter.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.h0, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A result with no intent is dropped even when it reports RESULT_OK.
        if (intent == null) {
            return
        }

        // Passes the search result on as the host activity's own result, then closes that
        // activity.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            val activity = activity
            activity?.let {
                it.setResult(resultCode, intent)
                it.finish()
            }
        }
    }

    override fun addEventParams(helper: EventParamHelper) {

    }


    companion object {
    }
}

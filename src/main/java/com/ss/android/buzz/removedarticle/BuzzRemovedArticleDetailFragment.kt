/*
 * Shows one article's detail screen with a reason line. Once the view exists, a coroutine loads
 * the article using ids from the fragment arguments. It then binds the author header, the post
 * content and a sub-content presenter, in that order, and reveals the reason text. The presenter
 * exists only after that load finishes, so lifecycle callbacks that arrive earlier go through
 * null-safe calls and do nothing. One action dispatcher from the page helper is passed to all
 * three presenters, and the back icon hands control to the hosting activity.
 */
package com.ss.android.buzz.removedarticle

import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ArticleLoader
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.detail.BuzzDetailContentPresenter
import com.ss.android.buzz.detail.BuzzDetailContentUserView
import com.ss.android.buzz.detail.DetailParams
import com.ss.android.buzz.detail.DetailSubView
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.util.extensions.buildContentModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.buzz.util.safeClick
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.infra.common.utils.collection.CollectionUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.util.Locale

class BuzzRemovedArticleDetailFragment : BuzzBaseFragment() {
    companion object {
    }

    /**
     * Assigned only inside the coroutine in loadArticle, and bindUserHead, bindContent and
     * initDetailPresenter all read it, so they must run after that assignment.
     */
    private lateinit var mArticleModel: ArticleModel
    /**
     * Stays null until initDetailPresenter runs after the load, so every lifecycle call on it is
     * guarded with a safe call.
     */
    private var detailPresenter: DetailSubView? = null
    private val locale: Locale = LanguageManager.getLocale()
    /**
     * True until the first onResume, which lets that callback tell the first resume apart from
     * later ones.
     */
    private var firstResume = true
    /**
     * Created once per fragment and shared by the header, content and detail presenters.
     */
    private val actionDispatcher: ActionDispatcher = PageHelper.getActionDispatcher(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.feed_buzz_removed_article_detail_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls need the inflated view, which exists from this point, while the article
        // arrives later on the coroutine.
        loadArticle()
        setupBackButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailPresenter?.onAttach()
    }

    private fun loadArticle() {
        launch {
            // Missing arguments default to zero, so a fragment with no arguments fetches with (0,
            // 0, 0, false). A null result falls back to an empty ArticleModel, so the binding
            // below never sees null.
            mArticleModel = ArticleLoader.fetchArticle(
                arguments?.getLong("group_id") ?: 0L,
                arguments?.getLong("item_id") ?: 0L,
                arguments?.getInt("aggr_type") ?: 0,
                false
            ) ?: ArticleModel()


            // Runs only after mArticleModel is set; the header, content and presenter each read
            // it.
            bindUserHead()
            bindContent()
            initDetailPresenter()
            // Shown on every completed load, whatever the article holds.
            requireView().findViewById<SSTextView>(R.id.tv_reason).visibility = View.VISIBLE
            requireView().findViewById<SSTextView>(R.id.tv_reason).text =
                requireContext().resources.getString(R.string.az)
        }
    }

    private fun setupBackButton() {
        val backButton = requireView().findViewById<SimpleImageView>(R.id.ic_back)
        // The click is routed through safeClick rather than a plain listener.
        backButton.safeClick {
            activity?.onBackPressed()
        }
    }

    override fun setEventParamHelper(helper: EventParamHelper) {
    }


    private fun initDetailPresenter() {
        // If the fragment is no longer attached to an activity, no presenter is created and later
        // lifecycle calls stay no-ops.
        activity?.let { activity ->
            detailPresenter = BuzzDetailContentPresenter(
                activity,
                mEventParamHelper,
                this,
                view?.findViewById<BuzzDetailSubContentView>(R.id.sub_content_view)!!,
                DetailParams(
                    hasFakeVideo = true,
                    isFeedRawData = false,
                    recyclable = false
                ),
                actionDispatcher
            )
            // The presenter builds its sub-content view from the loaded article.
            detailPresenter?.initSubContentView(activity, mArticleModel)
        }
    }


    private fun bindContent() {
        // A new content presenter is built on each call and bound once, with rich text hidden in
        // the model passed to it.
        BuzzContentPresenter(
            contentView = view?.findViewById<BuzzFeedContentView>(R.id.post_content_view)!!,
            eventParamHelper = eventParamHelper,
            feedLoadParams = FeedLoadParams(false, Int.MAX_VALUE, 1, ""),
            actionDispatcher = actionDispatcher
        ).bind(mArticleModel.buildContentModel(hideRichText = true))
    }

    private fun bindUserHead() {
        BuzzUserHeadPresenter(
            headView = view?.findViewById<BuzzDetailContentUserView>(R.id.user_head_view)!!,
            eventParamHelper,
            HeadConfig(null, locale, true, true, 2, false, null, this, this),
            actionDispatcher = actionDispatcher
        ).apply {
            // The header is shown and bound only when the model's bannedInfo list is non-empty;
            // otherwise the view keeps its layout visibility.
            val headInfoModel = mArticleModel.buildHeadInfoModel()
            if (!CollectionUtils.isEmptyList(headInfoModel.bannedInfo)) {
                requireView().findViewById<View>(R.id.user_head_view)?.visibility = View.VISIBLE
                bindModel(headInfoModel)
                requireView().findViewById<BuzzDetailContentUserView>(R.id.user_head_view)?.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        detailPresenter?.onResume()
        // The first resume only clears the flag; each later resume sends the presenter onResume
        // and then onPause.
        if (firstResume) {
            firstResume = false
        } else {
            detailPresenter?.onPause()
        }
    }

    override fun onPause() {
        super.onPause()
        detailPresenter?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detailPresenter?.onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is notified of a visibility change before it is destroyed.
        detailPresenter?.onVisibilityChanged()
        detailPresenter?.onDestroy()
    }

}

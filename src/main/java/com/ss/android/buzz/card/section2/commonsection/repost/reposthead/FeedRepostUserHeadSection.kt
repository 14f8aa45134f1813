/*
 * Shows the author header of a reposted item inside a feed card. RepostUserHeadDataParser fills
 * the three fetchers, and canShowLogic hides the section unless there is a valid repost and an
 * author. createView stores the preloaded view in headView, and onInitView needs that view to
 * build the presenter, so createView must run first. onBindView sets the follow flag and the
 * margin and then binds; onRecycleView unbinds.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.reposthead

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter

public final class FeedRepostUserHeadSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<RepostHeadSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * The data parser fills these fetchers through the public getters below, and fetcherFor ties
     * each fetcher to this section.
     */
    private val headInfoFetcher: DataFetcher<BuzzHeadInfoModel> = fetcherFor(this)
    private val repostFetcher: DataFetcher<RepostInfo> = fetcherFor(this)
    private val noBottomMarginFetcher: DataFetcher<Boolean> = fetcherFor(this)
    private lateinit var headView: BuzzRepostUserHeadView
    private lateinit var presenter: BuzzUserHeadPresenter

    public fun getHeadInfoFetcher(): DataFetcher<BuzzHeadInfoModel> {
        return headInfoFetcher
    }

    public fun getRepostFetcher(): DataFetcher<RepostInfo> {
        return repostFetcher
    }

    public fun getNoBottomMarginFetcher(): DataFetcher<Boolean> {
        return noBottomMarginFetcher
    }

    override fun onRecycleView() {
        presenter.unbind()
    }

    override fun onInitView() {
        // The head config is cast to BuzzHeadConfig, so a RepostHeadSectionConfig that holds any
        // other HeadConfig type throws ClassCastException here.
        presenter = BuzzUserHeadPresenter(headView, getEventParamHelper(this), getSectionConfig().getHeadConfig() as BuzzHeadConfig, getActionDispatcher());
    }

    override fun canShowLogic(): Boolean {
        val info = repostFetcher.fetchOrNull();
        return if (info != null && info.isValid) {
            val displayInfo = headInfoFetcher.fetchOrNull();
            // A valid repost still hides the section when the head info is missing or has no
            // author.
            displayInfo?.author != null
        } else {
            false
        }
    }

    override fun onBindView() {
        val info = headInfoFetcher.fetch();
        // Follow is shown only for a known author who is not the current account, unless the
        // config turns off the self check.
        presenter.getConfig().setShowFollow(isNotSelfUser(info.author?.userId));
        // The margin is 0 when the reposted content has a display title and 12 otherwise, and it
        // is set before the presenter binds the model.
        if (noBottomMarginFetcher.fetch()) {
            headView.setBottomMargin(0);
        } else {
            headView.setBottomMargin(12);
        }
        presenter.bindModel(info);
        presenter.bind();
    }

    override fun createView(parent: ViewGroup): View {
        val userHeadView = ViewPreloader.obtainView(getAndroidContext(), BuzzRepostUserHeadView::class.java);
        userHeadView.setUserHeadStyle(1);
        headView = userHeadView;
        return userHeadView;
    }

    private fun isNotSelfUser(userId: Long?): Boolean {
        // Example: a null userId gives false; shouldCheckSelf true with the current account's id
        // gives false; shouldCheckSelf false gives true for any non-null id.
        return (userId != null && (!getSectionConfig().getHeadConfig().shouldCheckSelf() || !AccountUtils.isCurrentUser(userId)));
    }

    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        val info = headInfoFetcher.fetch();
        // Partial updates rebind through the presenter with the payload, without resetting the
        // follow flag or the margin.
        presenter.bindData(info, payload);
    }
}

/*
 * Drives a banner card. It wires itself into the view, feeds the media cover to an image banner
 * presenter, and turns banner or url clicks into events and navigation. The presenter shares its
 * event helper with the view's clicks. On the search path that helper is written to directly, so
 * the values it sets stay for later events. The image banner presenter is started and listened to
 * on attach, and both are undone on release.
 */
package com.ss.android.buzz.card.luckybanner

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.schema.SchemaDispatcher
import com.ss.android.buzz.BuzzActivityUtils
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.model.AladdinLuckyDrawEvent
import com.ss.android.buzz.event.model.BannerUrlClickEvent
import com.ss.android.buzz.section.mediacover.IBuzzImageBannerContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzFeedBannerPresenter(
    view: IBuzzFeedBannerContract.IView,
    config: BuzzFeedBannerConfig,
    private var paramHelper: EventParamHelper,
    private val mImageBannerPresenter: IBuzzImageBannerContract.IPresenter
) : BuzzBaseCardPresenter<BuzzFeedBannerItem, IBuzzFeedBannerContract.IPresenter, IBuzzFeedBannerContract.IView, BuzzFeedBannerConfig>(
    view,
    paramHelper,
    config
),
    IBuzzFeedBannerContract.IPresenter {

    init {
        // Done at construction, because the view's lateinit presenter is read by its click
        // handlers.
        view.presenter = this
    }

    override fun bind(data: BuzzFeedBannerItem) {
        super.bind(data)
        // Runs after the base bind, which receives the whole item. Only the media cover goes to
        // the image banner.
        mImageBannerPresenter.bindData(data.mediaCover)
    }

    override fun onUrlClick(url: String) {
        // This local helper shadows the field. The writes below go to the child, while the
        // category is read from the presenter's own helper.
        val paramHelper = EventParamHelper(this.paramHelper, BuzzArticleTagCellView::class.java.name)
        paramHelper.set("topic_click_position", "content_feed")
        // Read back from the local helper, so this is always "content_feed".
        paramHelper.set("source_position", paramHelper.get("topic_click_position"))
        paramHelper.set("source_impr_id", impressionId)
        // The category is copied only when it is non-null and non-empty.
        this.paramHelper.get("category_name")?.let {
            if (it.isNotEmpty()) {
                paramHelper.set("source_category_name", it)
            }
        }
        BuzzOpener.instance.open(AppInit.sApplication, url, null, true, paramHelper)
    }

    override fun onBannerClick(position: String, context: Context, data: BuzzFeedBannerItem) {
        // Falls back to the app's top activity only if it is a FragmentActivity. If neither is
        // found, the click reports nothing and opens nothing.
        val activity = BuzzActivityUtils.getActivity(context)
            ?: (AppCore.getInstance().topActivity as? FragmentActivity)
        if (activity != null) {
            if (paramHelper.get("luck_draw_position") == "luck_draw_search") {
                // These are written into the presenter's own helper, not a copy, so they also
                // travel with the dispatch below and any later events.
                paramHelper.set("aladdin_id", data.aladdinId?.toString())
                paramHelper.set("aladdin_type", "activity_card")
                paramHelper.set("url", data.data.url)
                BuzzEventBus.post(AladdinLuckyDrawEvent(paramHelper))
            } else {
                AsyncEventReporter.report(BannerUrlClickEvent(data.data.url))
            }
            SchemaDispatcher.instance.open(activity, data.data.url, paramHelper)
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Start comes before the listener is added. Release undoes the two in reverse order: it
        // removes the listener, then releases.
        mImageBannerPresenter.start()
        mImageBannerPresenter.addListener(this)
    }

    override fun release() {
        super.release()
        mImageBannerPresenter.removeListener(this)
        mImageBannerPresenter.release()
    }
}

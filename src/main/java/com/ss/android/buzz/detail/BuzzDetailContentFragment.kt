package com.ss.android.buzz.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.android.impression.service.ImpressionService
import com.bytedance.i18n.business.framework.legacy.service.globals.AppGlobals
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.application.app.schema.SchemaRouter
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.Hat
import com.ss.android.buzz.impression.ImpressionManager
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.service.flags.ServiceFlags
import com.ss.android.buzz.util.BuzzRouteHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent2
import com.ss.android.framework.statistic.event.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.SSLabelImageView
import com.ss.android.uilib.toast.Toaster
import org.json.JSONObject
import world.social.group.video.share.R

class BuzzDetailContentFragment {

    class TrendingNowShowEvent : AsyncEvent2() {
        override fun getEventName(): String {
            return "trending_now_show"
        }
    }

    /**
     * Always reports disabled, and resolve passes its input through unchanged.
     */
    class DefaultServiceFlags : ServiceFlags {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun resolve(value: Boolean): Boolean {
            return value
        }
    }

    class CallOfLayerConfig : LayerConfig {
        override val enableDialog: Boolean = true

        override val enableBanner: Boolean = true
    }

    /**
     * Each call asks the service for a new ImpressionManager. Callers must keep the result to
     * reuse it.
     */
    class ImpressionManagerProvider : Function0<ImpressionManager> {
        override fun invoke(): ImpressionManager {
            return ServiceLocator.getService(ImpressionService::class.java).createImpressionManager()
        }
    }

    class ToastOnClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            Toaster.show(R.string.j4, 0)
        }

        companion object {
            /**
             * One shared instance. The listener holds no state, so it can be reused across views.
             */
            val LISTENER = ToastOnClickListener()
        }
    }

    /**
     * Clicks are debounced by clickInterval. The search page opens with this detail page's group
     * id as page_id and the fragment's trace_id in its extras. A null view opens nothing.
     */
    class SearchClickListener(private val sourceId: Long, clickInterval: Long, private val fragment: BuzzDetailContentFragment) : DebouncedClickListener(clickInterval) {
        override fun doClick(view: View?) {
            view?.let {
                val route = SmartRouter.buildRoute(fragment.getHostContext(), "//buzz/search")
                        .withParam("style", 0)
                        .withParam("from", "news_article")
                        .withParam("search_from", "news_article")
                        .withParam("page_type", 1)
                        .withParam("page_id", fragment.getGroupId())
                        .withExtras(Bundle().also { it.putString("trace_id", fragment.getEventParamHelper().getString("trace_id")) })
                // The route's helper is built on the fragment's helper plus search_enter_from, so
                // the search page can tell it was entered from the group detail page.
                BuzzRouteHelper.withEventParamHelper(route, EventParamHelper(fragment.getEventParamHelper(), "javaClass").also { it.put("search_enter_from", "group_detail_page") })
                        .open()
            }
        }
    }

    class ImpressionConfig : ImpressionItem {
        override fun getPageName(): String {
            return "detail_page"
        }

        /**
         * At most 20 impressions are counted for this item.
         */
        override fun getMaxImpressionCount(): Int {
            return 20
        }

        override fun getExtraJson(): JSONObject {
            val extra = JSONObject()
            extra.put("comment_position", "detail_page")
            return extra
        }
    }

    class HatLinkOpener : Function1<String, Unit> {
        override fun invoke(url: String) {
            // Uses the application context, so the link opens even without a host fragment. The
            // helper has no parent, so only feed_trends and the trending_now position are sent.
            SchemaRouter.getInstance().open(AppGlobals.appContext as Context, url, EventParamHelper(null, "feed_trends").also { it.put("enter_trends_list_position", "trending_now") })
        }

        companion object {
            val OPEN_ACTION = HatLinkOpener()
        }
    }

    class HatLinkHandler(private val hat: Hat, private val hatHelper: EventParamHelper, private val fragment: BuzzDetailContentFragment, private val articleModel: BuzzItem) : Function1<String, Unit> {
        override fun invoke(url: String) {
            // Nothing opens while the fragment has no host context.
            fragment.getHostContext()?.let {
                // The two parameters between the link and the helper keep their defaults
                BuzzOpener.getInstance().openLink(it, url, eventParamHelper = fragment.getEventParamHelper())
            }
        }
    }

    class ToolbarAvatarInit(private val personInfo: BuzzHeadInfoModel) : Function1<SSLabelImageView, Unit> {
        override fun invoke(holder: SSLabelImageView) {
            // The placeholder shows until the avatar loads. A missing user info passes a null URL
            // to the loader.
            holder.setPlaceholderRes(R.drawable.nk).enableAnimation().also { i ->
                ImageLoaderHelper.loadImage(i, personInfo.getUserInfo()?.getAvatarUrl())
            }
        }
    }
}

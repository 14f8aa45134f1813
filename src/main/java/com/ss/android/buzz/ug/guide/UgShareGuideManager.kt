/*
 * Shows share guide views in a feed fragment's container when EventBus events arrive. The
 * constructor registers the manager as a lifecycle observer and as an EventBus subscriber, and
 * ON_DESTROY unregisters it from EventBus. A ShareGuideParams event shows the default guide. A UGC
 * PostInfoEvent shows the UGC guide for the first item's article, but only when the setting is on.
 * Guide views are inflated once per view type and cached. Every add goes through showGuide, which
 * requires shownGuides to be empty, so at most one guide is shown at a time. The guide's
 * slide-in-end callback clears that list and removes the view.
 */
package com.ss.android.buzz.ug.guide

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.application.article.share.util.ShareUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.buzz.eventbus.PostInfoEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.share.ShareGuideParams
import com.ss.android.buzz.ug.guide.view.BaseFeedGuideView
import com.ss.android.buzz.ug.guide.view.FeedGuideViewListener
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * feed页面ug相关的引导管理
 * @param fragment FeedFragment
 * @param rootView 引导添加的容器
 * @param eventParamHelper 事件上报的参数
 */
public class UgShareGuideManager(private val fragment: FeedFragment, var rootView: ViewGroup, private val eventParamHelper: EventParamHelper) : LifecycleObserver {
    //记录已经展示的引导
    private var shownGuides = mutableListOf<BaseFeedGuideView>()

    /**
     * Guide views keyed by VIEW_TYPE_* constant, so each type is inflated once and the same
     * instance is reused on later shows.
     */
    private var guideCache = SparseArray<BaseFeedGuideView>()

    /**
     * Set in init from the fragment's context. While it is null, inflateGuide returns null and no
     * guide is shown.
     */
    private var inflater: LayoutInflater?= null

    /**
     * Read from settings on every access, so a changed value applies to the next PostInfoEvent.
     */
    private val isUgcShareGuideEnabled: Boolean
        get() = obtainSettings(IFeedSettings::class).getUgcShareGuideEnable()


    init {
        // Registering as an observer is what makes releaseEvent run on ON_DESTROY.
        fragment.lifecycle.addObserver(this)
        inflater = LayoutInflater.from(fragment.context)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun releaseEvent() {
        // Same guard as in init, so unregistering happens only while the manager is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister((this))
        }
    }

    /**
     * A guide may show only when none is currently shown, the feed is visible, and sharing is
     * possible in the application context.
     */
    private fun canShowGuide() = shownGuides.isEmpty() &&
            fragment.isFeedVisible() && ShareUtils.canShare(ContextProvider.applicationContext)

    private fun inflateGuide(layoutId: Int): BaseFeedGuideView? {
       // With attachToRoot false, rootView only supplies layout params, and showGuide adds the
       // view later. The safe cast yields null when the layout root is not a BaseFeedGuideView.
       return inflater?.inflate(layoutId, rootView, false) as? BaseFeedGuideView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareGuideEvent(event: ShareGuideParams) {
        // canShowGuide is not checked here but inside showGuide. This path uses the event's own
        // article and params instead of the manager's.
        getOrCreateGuide(VIEW_TYPE_DEFAULT)?.let {
            showGuide(it, event.articleModel, event.eventParamHelper)
        }
    }

    private fun getOrCreateGuide(viewType: Int): BaseFeedGuideView? {
        val view: BaseFeedGuideView?
        if (guideCache.contains(viewType)) {
            return guideCache.get(viewType)
        }
        // Unknown view types fall back to the default layout but are cached under their own key.
        view = when (viewType) {
             VIEW_TYPE_UGC -> {
                inflateGuide(R.layout.feed_ug_share_ugc_guide_view)
            }
            VIEW_TYPE_DEFAULT -> {
                inflateGuide(R.layout.feed_dialog_share_guide)
            }
             else -> {inflateGuide(R.layout.feed_dialog_share_guide)}
        }
        // A null inflation result is cached as well, so later calls for that type return null
        // without inflating again.
        guideCache.put(viewType, view)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPostInfoEvent(event: PostInfoEvent) {
        // The cheap state checks run before the event type and the setting, and all must pass.
        if (canShowGuide() && event.dataType == LocalDataType.UGC && isUgcShareGuideEnabled) {
            getOrCreateGuide(VIEW_TYPE_UGC)?.let {
                // Only the first item's card model is used. An empty list, or a first card that is
                // not a BaseArticleCardModel, shows nothing.
                val article = event.items.map { it.cardModel }
                if(article.isNotEmpty()){
                    val articleModel = article[0]
                    if(articleModel is BaseArticleCardModel){
                        showGuide(it, articleModel.article, eventParamHelper)
                    }
                }
            }
        }
    }

    private fun showGuide(view: BaseFeedGuideView, data: ArticleModel, eventParams: EventParamHelper) {
        if(canShowGuide()){
            // The cached view may still be attached from a previous show, and addView throws for a
            // child that already has a parent, so it is detached first.
            if (rootView.indexOfChild(view as View?) != -1) {
                rootView.removeView(view as View?)
            }
            rootView.addView(view)
            view.bind(data, eventParams)
            // Recording the view makes canShowGuide false until the slide-in-end callback clears
            // the list.
            shownGuides.add(view)
            // The listener is replaced on every show, so only the latest show's callback acts.
            view.setLifeCallBack(object :FeedGuideViewListener{
                override fun onSlideInEnd(view: BaseFeedGuideView) {
                    // The list is cleared before removal, so a new guide can show even while the
                    // old view's removal is still pending.
                    shownGuides.clear()
                    try {
                        // Removal is posted to the root view's queue rather than done inside the
                        // view's own callback.
                        rootView.post {
                            rootView.removeView(view as View?)
                        }
                    }catch (e: Exception){
                        LogUtils.logException(CoreUtils.logger, Exception("UgShareGuideManager view.parent is null$e"))
                    }
                }

            })
        }
    }

    companion object{
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_UGC = 1
    }

}

/*
 * Exposes the topic detail screen to other modules. It creates the detail fragment under a fixed
 * tag, then finds it again by that tag to drive tab selection, touch interception and child
 * lookups. Per-activity state, such as the discussion parameter and the state model, lives in the
 * activity-scoped TopicDiscussionViewModel, so setters and getters called with the same activity
 * share one instance. Settings choose the layout variant and whether origin events run
 * asynchronously, and preloadTopicDetail preloads views for the detail activity.
 */
package com.bytedance.i18n.business.topic.framework.service

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.TopicInfoProvider
import com.bytedance.i18n.business.topic.framework.fragment.HeloTopicDetailFragment as TopicDetailFragment
import com.bytedance.i18n.business.topic.framework.model.TopicDetailFragmentOption
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionHighImprModel
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionParam
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicDiscussionViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import world.social.group.video.share.R

@ServiceBinding(TopicDataProvider::class)
class TopicServiceImpl : TopicDataProvider {

    override fun createTopicDetailPage(id: Long, needGeneral: Boolean, bundle: Bundle?): TopicDetailFragmentOption {
        // This tag must equal the one getTopicDetailFragment searches for, or the fragment lookups
        // below find nothing.
        return TopicDetailFragmentOption(
            TopicDetailFragment.newInstance(id, needGeneral, bundle),
            "tag_helo_topic_detail_fragment"
        )
    }

    override fun selectTab(activity: FragmentActivity, index: Int, ignoreAnim: Boolean, source: String?) {
        // Does nothing when no fragment is attached under the tag or when it is another fragment
        // type. The source is recorded on the tab's event helper before scrolling.
        asTopicFragment(getTopicDetailFragment(activity))?.apply {
            getTabEventHelper(index)?.let {
                it.putParam("Enter By", source)
            }
            scrollToTab(index, ignoreAnim)
        }
    }

    override fun getBizName(): String {
        return "topic"
    }

    override fun openTopicDetail(activity: FragmentActivity, categoryAlias: String) {
        // An alias with no matching tab yields -1, which is passed to selectTab unchanged.
        selectTab(activity, getCategoryIndex(activity, categoryAlias), false, null)
    }

    override fun invokeOriginEvent(coroutineScope: CoroutineScope?, originEventInvoke: () -> Unit) {
        // With the setting on, the callback is launched on the IO pool in the given scope
        // (GlobalScope when null), and this method returns before the callback finishes. Otherwise
        // the callback runs synchronously on the caller's thread.
        if (ClassRegistry.get(BuzzSettings3::class.java, 513, 2).getTopicConfig().enableAsyncOriginEvent) {
            (coroutineScope ?: GlobalScope).launch(ThreadPools.defaultIO()) {
                originEventInvoke()
            }
        } else {
            originEventInvoke()
        }
    }

    override fun dispatchTouchEvent(fragmentActivity: FragmentActivity, motionEvent: MotionEvent): Boolean {
        // Without a detail fragment, the result defaults to true.
        return asTopicFragment(getTopicDetailFragment(fragmentActivity))?.shouldInterceptTouch(motionEvent) ?: true
    }

    override fun isTrend(bundle: Bundle?): Boolean {
        if (bundle == null) return false
        // Accepts the flag stored either as a boolean or as the exact string "true".
        // Bundle.getBoolean yields false when the key holds a string, which is why the second
        // lookup exists.
        return if (bundle.getBoolean("is_trend")) true else bundle.getString("is_trend") == "true"
    }

    private fun asTopicFragment(fragment: Fragment?): TopicDetailFragment? {
        return fragment as? TopicDetailFragment
    }

    override fun getGeneralsFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager.findFragmentByTag("tag_generals_fragment")
    }

    override fun getTopicDetailFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager.findFragmentByTag("tag_helo_topic_detail_fragment")
    }

    override fun getTopicViewModel(activity: FragmentActivity): TopicInfoProvider {
        // ViewModelProviders.of(activity) scopes the view model to the activity, so this method
        // and the discussionParam accessors share one instance per activity.
        return ViewModelProviders.of(activity).get(TopicDiscussionViewModel::class.java)
    }

    override fun getTopicDiscussionParam(activity: FragmentActivity): TopicDiscussionParam? {
        return ViewModelProviders.of(activity).get(TopicDiscussionViewModel::class.java).discussionParam
    }

    override fun getLayoutRes(isHalf: Boolean): Int {
        // isHalf picks half or full screen, and the V2 setting picks the variant. For example,
        // isHalf=true with V2 off gives the half view_pager2 layout.
        return if (isHalf) {
            if (ClassRegistry.get(BuzzSettingsKey::class.java, 183, 2).isTopicDetailV2Enabled()) {
                R.layout.topicframework_half_topic_detai_v2
            } else {
                R.layout.topicframework_fragment_helo_half_topic_detail_view_pager2
            }
        } else {
            if (ClassRegistry.get(BuzzSettingsKey::class.java, 183, 2).isTopicDetailV2Enabled()) {
                R.layout.topicframework_topic_detail_v2
            } else {
                R.layout.topicframework_fragment_helo_topic_detail_view_pager2
            }
        }
    }

    override fun isHalfScreenTopic(activity: FragmentActivity): Boolean {
        val bundle = activity.intent.extras
        // Only the string "1" counts; missing extras or any other value give false.
        return bundle?.getString("is_half_screen_topic") == "1"
    }

    override fun getCategoryIndex(activity: FragmentActivity, categoryAlias: String): Int {
        // Returns -1 when the detail fragment is absent.
        return asTopicFragment(getTopicDetailFragment(activity))?.findTabIndexByAlias(categoryAlias) ?: -1
    }

    override fun getTabIndex(activity: FragmentActivity, tabNameEn: String): Int {
        return asTopicFragment(getTopicDetailFragment(activity))?.findTabIndexByName(tabNameEn) ?: -1
    }

    override fun findTabView(activity: FragmentActivity, index: Int): View? {
        return asTopicFragment(getTopicDetailFragment(activity))?.findChildView(index)
    }

    override fun getTopicContentFragment(activity: FragmentActivity): Fragment? {
        return asTopicFragment(getTopicDetailFragment(activity))?.getCurrentFragment()
    }

    override fun preloadTopicDetail(isHalf: Boolean) {
        val bizName = ClassRegistry.get(TopicDataProvider::class.java, 521, 2).getBizName()
        // The business name is registered as a task tag before the preload that uses it.
        ViewPreloader.addTaskTag(bizName)
        OrderFirstPreloader.preload(
            SuperTopicDetailActivity::class.java.name,
            bizName,
            R.style.gn,
            bizName,
            1,
            LinkedHashMap<String, Int>().apply {
                put(BuzzFeedTabView::class.java.name, 4)
            }
        )
    }

    override fun getTopicModelFromContext(context: Context): TopicDiscussionHighImprModel? {
        // Only a SuperTopicDetailActivity context is looked up; any other context gives null.
        return (context as? SuperTopicDetailActivity)?.let {
            ViewModelProviders.of(it).get(TopicDiscussionViewModel::class.java).state
        }
    }

    override fun setTopicModel(context: Context, topicModel: TopicDiscussionHighImprModel?) {
        (context as? SuperTopicDetailActivity)?.apply {
            // Writes are dropped for contexts that are not a SuperTopicDetailActivity, matching
            // the getter above.
            ViewModelProviders.of(this).get(TopicDiscussionViewModel::class.java).state = topicModel
        }

    }

    override fun setDiscussionParam(activity: FragmentActivity, topicDiscussionParam: TopicDiscussionParam?) {
        // Stores the value in the activity-scoped view model that getTopicDiscussionParam reads;
        // passing null clears it.
        ViewModelProviders.of(activity).get(TopicDiscussionViewModel::class.java).discussionParam = topicDiscussionParam
    }

}

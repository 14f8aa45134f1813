/*
 * Supplies a TopicDataProvider in which every method either does nothing or returns a fixed value.
 * Getters answer null, an empty string, 0 or -1. isTopicIntent and isTopicPage answer false, while
 * onTopicTouchEvent answers true. The open, preload, bind and enable calls have empty bodies, and
 * the nested view model likewise holds no topic.
 */
package com.bytedance.i18n.business.topic.framework

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import android.content.Intent
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.topic.framework.model.TopicDetailFragmentOption
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionHighImprModel
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionParam
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * The suppression covers the many parameters that the fixed-value bodies never read.
 */
@Suppress("UNUSED_PARAMETER")
class NoOpTopicService : TopicDataProvider {

    /**
     * Builds a new EmptyTopicViewModel on every call, so callers never share one instance.
     */
    override fun getViewModel(activity: FragmentActivity): TopicInfoProvider {
        return EmptyTopicViewModel()
    }

    /**
     * Returns a plain Fragment with an empty string, whatever topicId, isMiniApp and bundle are
     * passed.
     */
    override fun createTopicPage(topicId: Long, isMiniApp: Boolean, bundle: Bundle?): TopicDetailFragmentOption {
        return TopicDetailFragmentOption(Fragment(), "")
    }

    override fun getTabIndex(isMiniApp: Boolean): Int {
        return 0
    }

    override fun getHeaderView(activity: FragmentActivity, resId: Int): View? {
        return null
    }

    override fun getGeneralsFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    override fun getTopicConfig(context: Context): TopicDiscussionHighImprModel? {
        return null
    }

    override fun getTopicTag(): String {
        return ""
    }

    override fun preloadTopic(context: Context, model: TopicDiscussionHighImprModel?) {
    }

    override fun openTopicTab(
        activity: FragmentActivity,
        id: Int,
        isMini: Boolean,
        tabName: String?,
    ) {
    }

    override fun openTopicDiscussion(activity: FragmentActivity, param: TopicDiscussionParam?) {
    }

    override fun openTopicCategory(activity: FragmentActivity, categoryAlias: String) {
    }

    override fun bindOriginEvent(scope: CoroutineScope?, originEventInvoke: () -> Unit) {
    }

    override fun isTopicIntent(bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Unlike the other checks, this answers true for every touch event.
     */
    override fun onTopicTouchEvent(fragmentActivity: FragmentActivity, motionEvent: MotionEvent) : Boolean {
        return true
    }

    /**
     * Answers -1 for any tab name, as getCategoryPosition does for any category alias.
     */
    override fun getTabPosition(activity: FragmentActivity, tabNameEn: String): Int {
        return -1
    }

    override fun getDetailFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    override fun setTopicEnabled(enabled: Boolean) {

    }

    override fun getCategoryPosition(activity: FragmentActivity,categoryAlias: String): Int {
        return -1
    }

    override fun getDiscussionFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    override fun isTopicPage(activity: FragmentActivity): Boolean {
        return false
    }

    override fun getDiscussionParam(activity: FragmentActivity): TopicDiscussionParam? {
        return null
    }

    /**
     * Holds no topic: model reads give null and handled intents are dropped.
     */
    internal class EmptyTopicViewModel : TopicInfoProvider {
        override fun <MODEL : BuzzTopic?> getTopicModel(): MODEL? {
            return null
        }

        override fun handleTopicIntent(topicId: Long, intent: Intent?) {
        }

        /**
         * Each call makes a new MutableLiveData with no value set, so an observer of it receives
         * nothing.
         */
        override fun <MODEL : BuzzTopic?> getTopicLiveData(): LiveData<Resource<MODEL>> {
            return MutableLiveData()
        }
    }
}

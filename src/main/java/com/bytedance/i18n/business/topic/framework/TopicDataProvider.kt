package com.bytedance.i18n.business.topic.framework

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.topic.framework.model.TopicDetailFragmentOption
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionHighImprModel
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionParam
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicDetailViewModel
import kotlinx.coroutines.CoroutineScope

/** The topic pages' service: their fragments, tabs and data, for the other parts. */
interface TopicDataProvider {
    fun createTopicDetailPage(id: Long, needGeneral: Boolean, bundle: Bundle?): TopicDetailFragmentOption

    /** The same page, under the name the topic detail activity asks by. */
    fun createOption(id: Long, needGeneral: Boolean, bundle: Bundle?): TopicDetailFragmentOption = createTopicDetailPage(id, needGeneral, bundle)

    /** Whether the page's arguments ask for the trends form: the activity passes it on as needGeneral. */
    fun isValidParams(bundle: Bundle?): Boolean = isTrend(bundle)

    /** The tag that the topic page's preloaded views are kept under: the business name. */
    fun getPreloadTag(): String = getBizName()

    /** Runs the block for the activity's topic page. */
    fun runInScope(activity: FragmentActivity, block: () -> Unit) = block()

    /** Whether the activity shows its topic over a transparent window: a half-screen topic page does. */
    fun isTransparentMode(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    /** Whether the activity's topic page takes the touch from the slide-back, as dispatchTouchEvent answers. */
    fun handleTouch(activity: FragmentActivity, motionEvent: MotionEvent): Boolean = dispatchTouchEvent(activity, motionEvent)

    fun selectTab(activity: FragmentActivity, index: Int, ignoreAnim: Boolean, source: String?)

    fun getBizName(): String

    fun openTopicDetail(activity: FragmentActivity, categoryAlias: String)

    fun invokeOriginEvent(coroutineScope: CoroutineScope?, originEventInvoke: () -> Unit)

    fun dispatchTouchEvent(fragmentActivity: FragmentActivity, motionEvent: MotionEvent): Boolean

    fun isTrend(bundle: Bundle?): Boolean

    fun getGeneralsFragment(activity: FragmentActivity): Fragment?

    fun getTopicDetailFragment(activity: FragmentActivity): Fragment?

    /** The page fragment, under the name the topic's own fragment asks by. */
    fun getPageFragment(activity: FragmentActivity): Fragment? = getTopicDetailFragment(activity)

    /** The topic's own fragment under the header, which the page loader attaches. */
    fun getTopicFragment(activity: FragmentActivity): Fragment? = getGeneralsFragment(activity)

    /** The fragment of the tab that is shown. */
    fun getCurrentTabFragment(activity: FragmentActivity): Fragment? = getTopicContentFragment(activity)

    /** The page's view model, with the loaded topic and its resource. */
    fun getTopicModel(activity: FragmentActivity): TopicDetailViewModel =
        ViewModelProviders.of(activity).get(TopicDetailViewModel::class.java)

    fun getTopicViewModel(activity: FragmentActivity): TopicInfoProvider

    /** The same view model, under the name the topic detail activity uses. */
    fun getInfoProvider(activity: FragmentActivity): TopicInfoProvider = getTopicViewModel(activity)

    /** The same view model, under the name the emoji, publish and super-topic parts use. */
    fun getTopicHolder(activity: FragmentActivity): TopicInfoProvider = getTopicViewModel(activity)

    fun getTopicDiscussionParam(activity: FragmentActivity): TopicDiscussionParam?

    fun getLayoutRes(isHalf: Boolean): Int

    /** The same layout, under the name the topic detail fragment asks by. */
    fun getLayoutId(isHalf: Boolean): Int = getLayoutRes(isHalf)

    fun isHalfScreenTopic(activity: FragmentActivity): Boolean

    fun isHalfScreen(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    /** Whether the page leaves out the widget under the header: the half-screen topic page has none. */
    fun shouldSkipWidget(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    /** Whether the header shows only once the page is dragged fully open, as the half-screen topic page's does. */
    fun needWaitHeaderExpand(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    /** Whether the page was opened to pin posts of the topic: its intent carries the pin page's bundle. */
    fun isPinMode(activity: FragmentActivity): Boolean = activity.intent?.hasExtra("key_topic_admin_pin_bundle") == true

    /** Whether the tab strip leaves the window's slide-back alone: a half-screen topic page has none. */
    fun shouldProhibitSideslip(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    /** Whether the header leaves the topic's description out: the half-screen topic page shows none. */
    fun shouldHide(activity: FragmentActivity): Boolean = isHalfScreenTopic(activity)

    fun getCategoryIndex(activity: FragmentActivity, categoryAlias: String): Int

    fun getTabIndex(activity: FragmentActivity, tabNameEn: String): Int

    fun findTabView(activity: FragmentActivity, index: Int): View?

    /** A view of the activity's topic page, by its id; null while no page is shown. */
    fun findPageView(activity: FragmentActivity, id: Int): View? = getTopicDetailFragment(activity)?.view?.findViewById(id)

    fun getTopicContentFragment(activity: FragmentActivity): Fragment?

    fun preloadTopicDetail(isHalf: Boolean)

    fun getTopicModelFromContext(context: Context): TopicDiscussionHighImprModel?

    fun setTopicModel(context: Context, topicModel: TopicDiscussionHighImprModel?)

    fun setDiscussionParam(activity: FragmentActivity, topicDiscussionParam: TopicDiscussionParam?)
}

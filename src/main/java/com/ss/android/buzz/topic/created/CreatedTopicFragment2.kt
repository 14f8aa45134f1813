/*
 * Shows a user's topics in a multi-type list driven by ProfileViewModel. onCreate registers a
 * refresh action consumer with an action channel, and onDestroy removes it. onViewCreated reads
 * user_id from the arguments, asks the view model for the loading state, registers the item
 * binders and observes liveItems; each emission replaces the whole adapter list and marks the
 * topics as loaded. Page-state binders call back into the fragment, which turns load requests into
 * loadTopics calls for the first or the next page. Visibility changes send exposure events, which
 * depend on whether a managed forum topic has been seen.
 */
package com.ss.android.buzz.topic.created

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.topic.TopicRepository2
import com.ss.android.buzz.topic.divider.DividerViewBinder
import com.ss.android.buzz.topic.usertopic.DefaultContent
import com.ss.android.buzz.topic.usertopic.DividerItem
import com.ss.android.buzz.topic.usertopic.EmptyFooter
import com.ss.android.buzz.topic.usertopic.HistoricalGloryItem
import com.ss.android.buzz.topic.usertopic.NoMoreFooter
import com.ss.android.buzz.topic.usertopic.OpinionTopicsEntranceItem
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalPageState
import com.ss.android.buzz.topic.usertopic.ProfileTopicLynxData
import com.ss.android.buzz.topic.usertopic.SectionTitleItem
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.TopicSectionHeader
import com.ss.android.buzz.topic.usertopic.TopicSeeMoreItem
import com.ss.android.buzz.topic.usertopic.UserTopicForumData
import com.ss.android.buzz.topic.view.ForumItemBinder
import com.ss.android.buzz.topic.view.HeaderItemBinder
import com.ss.android.buzz.topic.view.HistoricalGloryBinder
import com.ss.android.buzz.topic.view.DefaultContentBinder
import com.ss.android.buzz.topic.view.NoMoreFooterBinder
import com.ss.android.buzz.topic.view.OpinionTopicsEntranceBinder
import com.ss.android.buzz.topic.view.ProfileTopicAbnormalPageBinder
import com.ss.android.buzz.topic.view.ProfileTopicLynxBinder
import com.ss.android.buzz.topic.view.TopicSeeMoreBinder
import com.ss.android.buzz.topic.view.TopicSectionHeaderItemBinder
import com.ss.android.buzz.topic.view.UserItemBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.JsonUtils2
import kotlinx.android.synthetic.main.profile_buzz_created_topic_fragment.*
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class CreatedTopicFragment2: BuzzBaseFragment(), PageStateListener {

  companion object {}


  /**
   * Read from the arguments in onViewCreated. While it is null, the user-specific binders are not
   * registered and no load, refresh or exposure event happens.
   */
  private var userId:Long? = null

  private var topicRepository = TopicRepository2()
  /**
   * Becomes true once any managed UserTopicForumData arrives and is never reset here. It is sent
   * as isManage 1 or 0 in the exposure event.
   */
  private var hasForumTopics = false
  /**
   * Gates the tab refresh observer, so viewModel.refresh runs only after the first non-null item
   * list has been shown.
   */
  private var topicsLoaded = false
  /**
   * Assigned only when the business config enables the profile entrance. The scroll listener that
   * reads it is added in that same branch.
   */
  private lateinit var floatingBallViewModel: FloatingBallViewModel

  /**
   * Replaces the whole list and redraws every row. There is no diffing, so each emission rebinds
   * all items.
   */
  private fun submitTopics(data: List<TopicListItemBase>) {
    adapter.items = data
    adapter.notifyDataSetChanged()
  }

  val adapter = SafeMultiTypeAdapter()
  val viewModel: ProfileViewModel by viewModels()
  private fun setupRecyclerView() {
    // The forum, footer, section and see-more binders need the uid, so they are registered only
    // when userId is known. The binders below this block are registered in either case.
    userId?.also { userId ->
      adapter.register(
        UserTopicForumData::class.java,
        ForumItemBinder(
          clickListener = { topic ->
            topic.openUrl?.also { openUrl ->
              val params = CoreUtils.UrlBuilder.of(openUrl)
                .addParam("forum_id", topic.topicId)
                .addParam("topic_type", topic.innerForumType)
                .addParam("inner_forum_type", topic.innerForumType)
                .addParam("forum_label", topic.forumLabel ?: "")
                .addParam("profile_topic_view_type", topic.topicViewType ?: "")
                .build()
              openUrlSimple(params)
            }
          },
          uid = userId
        )
      )
      adapter.register(
        EmptyFooter::class.java,
        UserItemBinder(uid = userId)
      )
      adapter.register(SectionTitleItem::class.java, HeaderItemBinder())
      adapter.register(TopicSectionHeader::class.java, TopicSectionHeaderItemBinder())
      adapter.register(
        TopicSeeMoreItem::class.java,
        TopicSeeMoreBinder { seeMore ->
          openUrlWithCallback("//profile/managed_topic_list") {
            // Passed to the managed topic list page together with the FAQ text of the clicked
            // see-more item.
            putLong("user_id", userId)
            putString("managed_topic_page_faq_text", seeMore.faqTips)
          }
        })
    }
    adapter.register(DividerItem::class.java, DividerViewBinder())
    adapter.register(DefaultContent::class.java, DefaultContentBinder())
    // The abnormal page and footer binders receive this fragment as their PageStateListener. Their
    // retry and load actions therefore land in onPageRetry, onPageLoad and the footer callbacks
    // below.
    adapter.register(ProfileTopicAbnormalPageState::class.java, ProfileTopicAbnormalPageBinder(this))
    adapter.register(ProfileTopicAbnormalFooterState::class.java, FooterItemBinder(this))
    adapter.register(OpinionTopicsEntranceItem::class.java, OpinionTopicsEntranceBinder())
    adapter.register(HistoricalGloryItem::class.java, HistoricalGloryBinder())
    adapter.register(NoMoreFooter::class.java, NoMoreFooterBinder())
    adapter.register(ProfileTopicLynxData::class.java, ProfileTopicLynxBinder(
      this,
      eventParamHelper)
    )
    // Synthetic view lookup that works only after onCreateView has inflated the layout, which is
    // why setupRecyclerView runs from onViewCreated.
    created_topic_recycler_view.layoutManager = LinearLayoutManager(activity)
    created_topic_recycler_view.adapter = adapter
    activity?.let {
        val businessValue = BusinessConfigManager.getBusinessBean(367)
        val businessData = businessValue?.businessData
        // The config is optional. A missing bean or missing businessData yields no JSON, and a
        // missing key reads as false, so the floating-ball hookup is off by default.
        val jsonObject = if (businessValue == null || businessData == null) null else JsonUtils2.toJsonObject(businessData)
        val enableProfileEntrance = jsonObject?.optBoolean("enable_profile_entrance") ?: false
        if (enableProfileEntrance) {
            floatingBallViewModel = ViewModelProvider(it).get(FloatingBallViewModel::class.java)
            // Tell the floating ball as soon as the user starts dragging the list
            created_topic_recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // dx carries the new scroll state, not a distance. Only a change to dragging posts
                // true; settling and idle send nothing.
                override fun onScrollStateChanged(recyclerView: RecyclerView, dx: Int) {
                  if(dx == RecyclerView.SCROLL_STATE_DRAGGING){
                      floatingBallViewModel.profileScrollLiveData.value = true
                  }
                }
            })
        }
    }
  }

  /**
   * No event is sent without a uid. isSelfHomePage is 1 when the uid belongs to the signed-in
   * account, and a null entranceNum counts as 0.
   */
  private fun reportProfileExposure(uid: Long?, entranceNum: Int?) {
    uid ?: return
    AsyncEventDispatcher.dispatch(ProfileEventLog.EnterCategoryEvent(
        isSelfHomePage = if (AccountUtils.isCurrentUser(uid)) 1 else 0,
        categoryName = "4864",
        isManage = entranceNum ?: 0
      ))
  }

  override fun fillEventParams(additionalParams: EventParamHelper) {
    //do nothing
  }

  override fun onVisibleChanged(isViewValid: Boolean, isFragmentVisible: Boolean) {
    super.onVisibleChanged(isViewValid, isFragmentVisible)
    // Events fire whenever the view is valid and userId is set. isFragmentVisible is not
    // consulted, so both show and hide changes report.
    if (isViewValid) {
      userId?.also { uid ->
        reportProfileExposure(userId, if (hasForumTopics) 1 else 0)
        if (AccountUtils.isCurrentUser(uid)) {
          sendEvent(ProfileEventLog.CheckTopicsPageShowEvent("self_homepage"))
        } else {
          sendEvent(ProfileEventLog.CheckTopicsPageShowEvent("not_self_homepage"))
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.profile_buzz_created_topic_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Bundle.getLong returns 0 for an absent key, so userId is null only when the fragment has no
    // arguments at all.
    userId = arguments?.getLong("user_id")
    viewModel.showLoading()
    setupRecyclerView()
    activity?.apply {
      ClassRegistry.require(ProfileService::class.java, 234, 2).also { profileService ->
        profileService.getTabData(this)?.refreshLiveData?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
          this@CreatedTopicFragment2.userId?.also { uid ->
            if (topicsLoaded) {
              viewModel.refresh(uid)
            }
          }
        })
      }
    }
    // Each non-null emission replaces the list and enables tab refreshes. Every emission is then
    // scanned for managed forum topics.
    viewModel.liveItems.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      it?.also{
        submitTopics(it)
        topicsLoaded = true
      }
      checkForumTopics(it)
    })
  }

  /**
   * Only ever sets the flag to true. For example, a first list with one managed topic followed by
   * a list with none still reports isManage 1.
   */
  private fun checkForumTopics(it: List<TopicListItemBase>) {
    it.forEach{ item ->
      if(item is UserTopicForumData && item.isManagedTopic){
        hasForumTopics = true
      }
    }
  }

  override fun onPageStateChanged() {
    super<PageStateListener>.onPageStateChanged()
  }

  override fun onPageRetry() {
    super<PageStateListener>.onPageRetry()
    // Retry only switches the view model back to loading; the fetch itself follows through
    // onPageLoad.
    viewModel.showLoading()
  }

  override fun onFooterRetry() {
    super<PageStateListener>.onFooterRetry()
    viewModel.showFooterLoading()
  }

  override fun onPageLoad() {
    super<PageStateListener>.onPageLoad()
    // true asks for the first page, and onFooterLoad passes false for the next page.
    userId?.also { uid ->
      viewModel.loadTopics(uid, true)
    }
  }

  override fun onFooterLoad() {
    super<PageStateListener>.onFooterLoad()
    userId?.also { uid ->
      viewModel.loadTopics(uid, false)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Created with the fragment, registered in onCreate and unregistered in onDestroy, so the
   * channel stops holding it once the fragment is destroyed.
   */
  private val refreshActionListener = RefreshActionHandler()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ClassRegistry.require(ActionChannel::class.java, 601, 1)
      .register(refreshActionListener)
  }

  override fun onDestroy() {
    super.onDestroy()
    ClassRegistry.require(ActionChannel::class.java, 601, 1)
      .unregister(refreshActionListener)
  }

  private inner class RefreshActionHandler : HeloActionConsumer<ActionEvent>() {
    /**
     * Only "refresh_page" is handled; other action names are ignored.
     */
    override fun onAction(data: ActionEvent) {
      when (data.actionName) {
        "refresh_page" -> {
            // Runs on the main dispatcher because it touches view model state and shows a toast.
            // Being tied to lifecycleScope, the coroutine is cancelled with the fragment.
            lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                // Loading is shown only when a user is known, but the toast appears regardless.
                userId?.also { uid ->
                    viewModel.showLoading()
                }
                ToastUtils.showResource(R.string.ad_, Toast.LENGTH_LONG)
          }
        }
      }
    }
  }

}

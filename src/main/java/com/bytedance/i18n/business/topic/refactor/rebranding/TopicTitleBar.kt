/*
 * Builds the title bar of a topic detail page from a BuzzTopic. The bar inflates its layout once
 * in the constructor, and bind then wires the back button, the name, the search and share buttons,
 * and at most one use of the shared ic_custom slot. The host drives updateTitleAlpha and
 * setShadowVisibility with its own values. The only state is tipBubble: showManageTip creates it,
 * a coroutine tied to the fragment's view lifecycle shows and later hides it, and hideTip lets the
 * host dismiss it early.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicUtils
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPanel
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminPanelDialog
import com.bytedance.i18n.business.topic.refactor.trends.admin.event.TopicManageBtnShowEvent as TopicAdminBtnShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.admin.config.TopicAdminFeatureGate as TopicAdminSwitch
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TopicAdminPanel
import com.ss.android.buzz.event.SearchBoxShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.isRevertTopic
import com.ss.android.buzz.isTrendsOrLongTimeTopic
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.service.topic.BuzzTopicNavigator
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.helotextview.HeloTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicTitleBar : ConstraintLayout, IPreloadAbleView {
   /**
    * Stays null until showManageTip passes all its guards. Every use is a null-safe call, so
    * hiding or showing does nothing when no manage tip was built. A later bind replaces the
    * bubble, and any pending coroutine then acts on the new one.
    */
   private var tipBubble: CommonBubble? = null

   /**
    * Both shorter constructors chain into the three-argument one, so every instance inflates its
    * layout and registers for reuse the same way.
    */
   constructor(context: Context) : this(context, null)

   constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      // Inflates the children into this view. Every later findViewById call depends on this step,
      // so it must run before bind or any other method.
      View.inflate(context, R.layout.trendstopic_title_bar_v2, this)
      ViewReuseHelper.register(this, context)
   }

   fun setShadowVisibility(visible: Boolean) {
      val shadowView: View = findViewById(R.id.iv_shadow)
      if (visible) {
         // A hidden shadow takes no space.
         shadowView.setVisibility(View.VISIBLE)
      } else {
         shadowView.setVisibility(View.GONE)
      }
   }

   /**
    * Maps the absolute distance onto the title's alpha with a linear ramp between 20dp and 70dp.
    * Example: 45dp gives (45 - 20) / (70 - 20) = 0.5, and 20dp or less gives 0. Negative distances
    * act like positive ones. The title is made visible on every call, so an alpha of 0 is what
    * hides it.
    */
   fun updateTitleAlpha(distance: Int) {
      val titleView: HeloTextView = findViewById(R.id.tv_name)
      titleView.setVisibility(View.VISIBLE)
      val offset: Int = Math.abs(distance)
      val fadeStart: Float = DimensionUtils.dpToPx(20)
      val fadeEnd: Float = DimensionUtils.dpToPx(70)
      val offsetFloat: Float = offset.toFloat()
      var alpha = 0.0F
      if (offsetFloat > fadeStart) {
         alpha = (offsetFloat - fadeStart) / (fadeEnd - fadeStart)
      }

      findViewById<HeloTextView>(R.id.tv_name).setAlpha(alpha)
   }

   fun bind(fragment: BasePageFragment, topic: BuzzTopic) {
      // If the fragment is not attached to an activity, nothing is bound and the bar keeps its
      // inflated defaults.
      val activity: FragmentActivity = fragment.activity ?: return
      // Builds this bar's event params on top of the fragment's helper. The search listener later
      // writes extra keys into this same object.
      val pageParams = EventParamHelper(fragment.getEventParamHelper(), TopicTitleBar::class.java.name)
      findViewById<SimpleImageView>(R.id.ic_back).setOnClickListener(BackClickListener(activity))
      val nameView: HeloTextView = findViewById(R.id.tv_name)
      val name = topic.name
      // Adds a leading "#" only when it is missing, so "news" shows as "#news" and "#news" stays
      // unchanged.
      nameView.text = if (name.startsWith("#")) name else "#" + topic.name
      // The slot starts hidden, and only the branch chosen below shows it again. Revert topics,
      // and trends topics with no opinion label and no manage settings, leave it hidden.
      findViewById<SimpleImageView>(R.id.ic_custom)?.setVisibility(View.GONE)

      // The order sets priority for the single slot: the opinion creator icon wins over the manage
      // button, and the FAQ icon is considered only for non-trends topics that match neither.
      if (!topic.isRevertTopic()) {
         if (topic.isTrendsOrLongTimeTopic() && topic is TrendsTopic && topic.forumLabel?.contains("opinion_topic") == true) {
            bindCreatorIcon(topic)
         } else if (TopicAdminSwitch.isEnabled() && !topic.managePannelSetting.isNullOrEmpty()) {
            bindManageButton(fragment, topic)
         } else if (!topic.isTrendsOrLongTimeTopic()) {
            showFaqIcon()
         }
      }

      // Search and share are bound for every topic, whichever branch ran above.
      bindSearchButton(topic, pageParams)
      findViewById<SimpleImageView>(R.id.ic_share).setOnClickListener(ShareClickListener(activity, topic))
   }

   private fun bindCreatorIcon(topic: TrendsTopic) {
      // The founder is null when creatorInfo is missing or has no founder, and then the
      // non-creator icon is used.
      val founder = topic.creatorInfo?.getFounderUserInfo()
      // The creator of the opinion topic gets a different icon
      val isCreator = founder != null &&
         founder.userId == ClassRegistry.getService(AccountService::class.java, 299, 1).getUserId()

      val customView: SimpleImageView = findViewById(R.id.ic_custom)
      if (isCreator) {
         customView.setImageResource(R.drawable.a79)
      } else {
         customView.setImageResource(R.drawable.a9t)
      }

      findViewById<SimpleImageView>(R.id.ic_custom)?.setVisibility(View.VISIBLE)
      findViewById<SimpleImageView>(R.id.ic_custom).setOnClickListener(OpinionClickListener(this, topic))
   }

   private fun bindSearchButton(topic: BuzzTopic, pageParams: EventParamHelper) {
      // The search feature setting decides visibility. While it is enabled, a show event is sent
      // on each bind, labelled by topic kind.
      if (ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isSearchButtonEnabled()) {
         findViewById<SimpleImageView>(R.id.ic_search)?.setVisibility(View.VISIBLE)
         sendEvent(SearchBoxShowEvent(if (topic.isTrendsOrLongTimeTopic()) "trends_topic" else "topic_detail_page"))
         findViewById<SimpleImageView>(R.id.ic_search).setOnClickListener(SearchClickListener(this, topic, pageParams))
      } else {
         findViewById<SimpleImageView>(R.id.ic_search)?.setVisibility(View.GONE)
      }
   }

   private fun bindManageButton(fragment: BasePageFragment, topic: BuzzTopic) {
      // Returns when the settings list is null or empty. It also gives a non-null list to the
      // listener and the dialog.
      val managePannelSetting: List<TopicAdminPanel> = topic.managePannelSetting?.takeIf { it.isNotEmpty() } ?: return
      // The button-show event is sent only when isShowManagerPopup is false.
      if (!topic.isShowManagerPopup) {
         TopicAdminBtnShowEvent("hot_topic_manage_button").sendEventNoDuplicate(fragment, "TopicAdminBtnShowEvent")
      }

      findViewById<SimpleImageView>(R.id.ic_custom).setImageResource(R.drawable.a8h)
      findViewById<SimpleImageView>(R.id.ic_custom)?.setVisibility(View.VISIBLE)
      findViewById<SimpleImageView>(R.id.ic_custom).setOnClickListener(ManageClickListener(topic, managePannelSetting, fragment))

      // Runs after the slot is configured because the bubble anchors on ic_custom.
      showManageTip(fragment, topic)
   }

   /**
    * Builds the bubble only when three guards pass: the topic's showManageTips flag, an attached
    * activity, and TopicUtils.isFromUgcDialog for that activity.
    */
   private fun showManageTip(fragment: BasePageFragment, topic: BuzzTopic) {
      if (!topic.showManageTips) {
         return
      }
      val activity: FragmentActivity = fragment.activity ?: return
      if (!TopicUtils.isFromUgcDialog(activity)) {
         return
      }
      val managePannelSetting: List<TopicAdminPanel> = topic.managePannelSetting?.takeIf { it.isNotEmpty() } ?: return

      val context: Context = findViewById<SimpleImageView>(R.id.ic_custom).context
      // The trailing lambda is the bubble's action. It opens the same admin panel as
      // ManageClickListener and then hides the bubble.
      tipBubble = CommonBubble(
         context,
         findViewById<SimpleImageView>(R.id.ic_custom),
         "TopicAdminTip",
         BubbleParams(touchable = CommonBubbleTouchable.ENABLE, textRes = R.string.atu),
         listOf("TopicDetailFragment"),
         364,
         AdminTipConfig()
      ) {
         val panel = IntentTopicAdminPanel(topic, "topic_manage_button", managePannelSetting)
         val childFragmentManager = fragment.childFragmentManager
         TopicAdminPanelDialog.show(panel, childFragmentManager)
         tipBubble?.tryHide()
      }

      // Show the tip after a short delay and hide it again a few seconds later
      fragment.viewLifecycleOwner.lifecycleScope.launch {
         // Example timeline: the tip appears 3 s after binding and hides at 8 s. Because the scope
         // is the view lifecycle owner's lifecycleScope, destroying the fragment's view cancels
         // the pending steps.
         delay(3000L)
         tipBubble?.tryShow()
         delay(5000L)
         tipBubble?.tryHide()
      }
   }

   /**
    * Lets the host dismiss the tip early. It does nothing when no bubble was created.
    */
   fun hideTip() {
      tipBubble?.tryHide()
   }

   private fun showFaqIcon() {
      // When the FAQ setting is off, the slot stays hidden as bind left it.
      if (!ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).isTopicFaqEnabled()) {
         return
      }
      // Uses the same "topic_faq_icon" label that FaqClickListener sends as enter_from.
      ClassRegistry.getService(BuzzTopicNavigator::class.java, 525, 2).sendCreateTopicBtnShowEvent("topic_faq_icon")
      findViewById<SimpleImageView>(R.id.ic_custom).setImageResource(R.drawable.a8j)
      findViewById<SimpleImageView>(R.id.ic_custom)?.setVisibility(View.VISIBLE)
      findViewById<SimpleImageView>(R.id.ic_custom).setOnClickListener(FaqClickListener())
   }

   /**
    * Passed to the admin-tip bubble as its DialogConfig, with both flags set to true.
    */
   class AdminTipConfig : DialogConfig {
      override val isManaged: Boolean = true
      override val ignoreLimit: Boolean = true
   }

   /**
    * Each listener below ignores clicks whose view is null and extends DebouncedClickListener with
    * its default interval.
    */
   class BackClickListener(private val activity: FragmentActivity) :
      DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            // The caller sees a successful return with an empty Intent.
            activity.setResult(Activity.RESULT_OK, Intent())
            // On API 22 and above the activity finishes through finishAfterTransition. Older
            // versions finish directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
               activity.finishAfterTransition()
            } else {
               activity.finish()
            }
         }
      }
   }

   class FaqClickListener : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            // Reads the FAQ URL at click time, so a changed setting applies without rebinding.
            val faqUrl: String = ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).getTopicFaqUrl()
            openUrlSimple(UrlBuilder.from(faqUrl).addParam("enter_from", "topic_faq_icon").build())
         }
      }
   }

   /**
    * Holds the non-empty settings list checked in bindManageButton and shows the admin panel in
    * the fragment's child fragment manager.
    */
   class ManageClickListener(
      private val topic: BuzzTopic,
      private val managePannelSetting: List<TopicAdminPanel>,
      private val fragment: BasePageFragment
   ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            val panel = IntentTopicAdminPanel(topic, "topic_manage_button", managePannelSetting)
            val childFragmentManager = fragment.childFragmentManager
            TopicAdminPanelDialog.show(panel, childFragmentManager)
         }
      }
   }

   class OpinionClickListener(private val bar: TopicTitleBar, private val topic: TrendsTopic) :
      DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            // Opens nothing when the topic has no opinion info or its jump URL is null or empty.
            val opinionTopicInfo = topic.opinionTopicInfo
            if (opinionTopicInfo != null) {
               val url: String? = opinionTopicInfo.getJumpUrl()
               if (url != null) {
                  if (url.length > 0) {
                     openUrlInContext(url, bar.context)
                  }
               }
            }
         }
      }
   }

   class SearchClickListener(
      private val bar: TopicTitleBar,
      private val topic: BuzzTopic,
      private val eventParams: EventParamHelper
   ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            // The route and its extras are set inside the callback. search_position and
            // search_enter_from both resolve to "trends_topic" for trends or long-time topics and
            // to "topic_detail_page" otherwise.
            openUrlWithCallback("//buzz/search", bar.context) {
               putInt("style", 0)
               putString("from", "forum")
               putString("search_from", "forum")
               putString("search_position", if (topic.isTrendsOrLongTimeTopic()) "trends_topic" else "topic_detail_page")
               putInt("page_type", 2)
               putLong("page_id", topic.id)
               // trace_id is read before the putParam calls below, so it comes from the params as
               // they stood at bind time.
               putString("trace_id", eventParams.getParam("trace_id"))
               // These two keys are written into the shared helper from bind before fillParams
               // copies the helper into the extras. They therefore travel with this navigation and
               // stay in the helper for later clicks.
               eventParams.putParam("follow_source", "popular")
               eventParams.putParam(
                  "search_enter_from",
                  if (!topic.isTrendsOrLongTimeTopic()) "topic_detail_page" else "trends_topic"
               )
               EventLogger.fillParams(this, eventParams)
            }
         }
      }
   }

   class ShareClickListener(private val activity: FragmentActivity, private val topic: BuzzTopic) :
      DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(view: View?) {
         if (view != null) {
            val provider: TopicFragmentProvider = ClassRegistry.getService(TopicFragmentProvider::class.java, 516, 2)
            // Despite the listener's name, the click opens the topic through
            // TopicFragmentProvider. The position passed depends on the topic kind: trends or
            // long-time topics get the trends detail page, all others the normal one.
            val position: ActionPosition = if (topic.isTrendsOrLongTimeTopic()) {
               EventDefine.TRENDS_TOPIC_DETAIL_PAGE
            } else {
               EventDefine.NORMAL_TOPIC_DETAIL_PAGE
            }
            provider.openTopic(activity, topic, position)
         }
      }
   }
}

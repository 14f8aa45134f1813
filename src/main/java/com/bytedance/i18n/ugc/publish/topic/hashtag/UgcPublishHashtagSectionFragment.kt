/*
 * Drives the hashtag strip shown under the publish editor, which can be in one of three states:
 * hidden, showing recommended hashtags, or showing an inspiration bar. Changes to the title and
 * media feed a combined LiveData. A timer picks up the latest change and either asks the
 * smart-topic event for recommendations or resets the strip. Each recommendation result moves the
 * strip through `selectionElement`, running one of several height and alpha animators that all
 * target the same view. Other sections read the shared companion heights and the public view
 * models.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.PublishParamsReceiver
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModel
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModelProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.pkpreview.PkPreviewViewModel
import com.bytedance.i18n.ugc.publish.pkpreview.PkPreviewViewModelFactory
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.smart.SmartEmptyMedia
import com.bytedance.i18n.ugc.smart.SmartTopicOutcome
import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartRecommendEvent
import com.bytedance.i18n.ugc.smart.SmartTopic
import com.bytedance.i18n.ugc.smart.SmartTopicResult
import com.bytedance.i18n.ugc.smart.SmartVideoItem
import com.bytedance.i18n.ugc.smart.SmartVideoItem2
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.article.ugc.vemaker.edit.text.edit.SoftKeyboardPopup
import com.ss.android.uilib.toast.ToastUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * The class-level delegate handles page-stat calls such as `sendOnDestroyView`,
 * `sendStartFetchSmartTopic` and `sendShowSmartTopicResult`, which this class calls directly.
 */
class UgcPublishHashtagSectionFragment :
  UgcBaseFragment(),
  PublishParamsReceiver,
  HashtagPageStatListener by HashtagStatTracker(),
  KeyboardHeightWatcher.Listener {

  /**
   * Transitions are Nothing or Inspiration to Hashtag in `handleSmartResult`, and Hashtag back to
   * Nothing or Inspiration in `resetSelection`.
   */
  enum class SelectionElement {
    Hashtag,
    Inspiration,
    Nothing
  }

  /**
   * Needs both the global smart-topic switch and a caller flag that is not explicitly false. It is
   * recomputed in `onViewCreated` and on each new intent.
   */
  var isSmartEnabled: Boolean = false
    private set
  private lateinit var hashtagListView: RecyclerView
  lateinit var titleViewModel: TitleViewModel
    private set
  lateinit var mediaViewModel: MediaViewModel
    private set
  private lateinit var pkPreviewViewModel: PkPreviewViewModel
  lateinit var paramsViewModel: ContainerParamsViewModel
    private set
  private lateinit var hashtagViewModel: HashtagViewModelContract
  private lateinit var guideTip : CommonBubble
  private lateinit var keyboardStateHelper: SoftKeyboardPopup
  /**
   * Holds the keyboard height while the keyboard is shown and 0 otherwise, so
   * `isAnchorBelowScreen` can treat the covered strip as off screen.
   */
  private var anchorOffset: Int = 0

  /**
   * True until the first smart result with media is reported in `handleFirstSmartShow`. It is set
   * back to true on every `onViewCreated`.
   */
  private var shouldReportShow: Boolean = true
  /**
   * Passed to `onTopicShown` so that only the first list display counts as automatic.
   */
  private var shouldAutoFetch: Boolean = true
  private var traceId: String = ""

  /**
   * Set once the delayed inspiration-bar show event is sent. No shown code clears it, so each
   * fragment instance sends that event at most once.
   */
  private var isInspirationShowing = false

  // Every switch to the inspiration bar tries to report its show event.
  private var selectionElement: SelectionElement = SelectionElement.Nothing
    set(value) {
      field = value
      if (value == SelectionElement.Inspiration) {
        trySendInspirationBarShowEvent()
      }
    }
  /**
   * The first value is true when the title or the media is non-empty. The second value is true
   * when the title source emitted and false when the media source emitted, which chooses the timer
   * delay in `scheduleHashtagTimer`.
   */
  private val visibilityPairLiveData = MediatorLiveData<Pair<Boolean, Boolean>>()

  /**
   * A null config means the inspiration bar is never used, whatever the other settings are.
   */
  private val inspirationConfig = UgcDependencies.get().createInspirationProvider().getInspirationConfig()

  private var refreshTimer: Timer? = null
  /**
   * Exposes the LiveData from the most recent fetch. Each call to
   * `showOrUpdateHashtagListSelector` replaces it.
   */
  var smartFetchResult: LiveData<SmartTopicOutcome>? = null
    private set
  /**
   * Start time of the request whose result arrived first. It stays 0 until then, which keeps
   * `handleFirstSmartShow` from reporting.
   */
  private var smartStartTime: Long = 0L
  private var bottomPaddingPx = 0

  private var currentAnimator: ValueAnimator? = null
  /**
   * Grows the whole fragment view from collapsed to expanded height while the list fades in. For
   * example, at density 2.0 the heights are 30px and 104px, so at half progress the height is 30 +
   * 0.5 × 74 = 67px.
   */
  private val expandAnimator = ValueAnimator.ofFloat(0f, 1f)
    .apply {
      duration = 300L
      // A symmetric ease-in-out cubic Bezier, shared by every animator in this class.
      interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
          // The list is made visible at alpha 0 before the first frame, so the update listener can
          // fade it in from nothing.
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.VISIBLE
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha = 0f
        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
      addUpdateListener { valueAnimator ->
        view?.apply {
          updateLayoutParams<ViewGroup.LayoutParams> {
            height = collapsedHeightPx + ((valueAnimator.animatedValue as Float) * (expandedHeightPx - collapsedHeightPx)).toInt()
          }
        }
        view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
          valueAnimator.animatedValue as Float
      }
      // A second listener snaps to the exact end values, because the animated height is truncated
      // with `toInt()` and may stop one pixel short.
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) {
          view?.apply {
            updateLayoutParams<ViewGroup.LayoutParams> {
              height = expandedHeightPx
            }
          }
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha = 1f
          // The guide tip is offered only after the strip is fully expanded, so the anchor
          // position is final when `isAnchorBelowScreen` measures it.
          showSmartTopicTipIfNeeded()
        }

        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
    }
  /**
   * Runs from 1 to 0 with the same height formula as the expand animator, so the height shrinks
   * back to the collapsed value while the list fades out.
   */
  private val collapseAnimator = ValueAnimator.ofFloat(1f, 0f)
    .apply {
      duration = 300L
      interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.VISIBLE
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha = 1f
        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
      addUpdateListener { valueAnimator ->
        view?.apply {
          updateLayoutParams<ViewGroup.LayoutParams> {
            height = collapsedHeightPx + ((valueAnimator.animatedValue as Float) * (expandedHeightPx - collapsedHeightPx)).toInt()
          }
        }
        view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
          valueAnimator.animatedValue as Float
      }
      // On end, the list is removed from layout and the height is pinned to the collapsed value.
      // Cancelling the animator partway also runs this listener, because `ValueAnimator.cancel`
      // calls `onAnimationEnd`.
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) {
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha = 0f
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.GONE
          view?.apply {
            updateLayoutParams<ViewGroup.LayoutParams> {
              height = collapsedHeightPx
            }
          }
        }

        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
      })
    }

  /**
   * Cross-fades from the inspiration bar to the hashtag list without changing the height, since
   * both states use the expanded height.
   */
  private val inspirationHideAnimator = ValueAnimator.ofFloat(0f, 1f)
    .apply {
      duration = 100L
      interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.VISIBLE
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha = 0f
        }

        override fun onAnimationEnd(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
      addUpdateListener { valueAnimator ->
        view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
          valueAnimator.animatedValue as Float
        view?.findViewById<LinearLayout>(R.id.inspiration_bar)?.alpha = 1f - (valueAnimator.animatedValue as Float)
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) {
          view?.findViewById<LinearLayout>(R.id.inspiration_bar)?.visibility = View.GONE
          // The guide tip is shown only after the bar is gone, just as after an expansion.
          showSmartTopicTipIfNeeded()
        }

        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
    }

  /**
   * Fades the list back in after `handleSmartResult` swaps its contents behind a fade-out.
   */
  private val listAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
    duration = 100L
    interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
    addUpdateListener { valueAnimator ->
      view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
        valueAnimator.animatedValue as Float
    }
  }

  /**
   * The reverse cross-fade. The list alpha goes from 1 to 0 while the bar goes from 0 to 1, and
   * the list is removed from layout at the end.
   */
  private val inspirationShowAnimator = ValueAnimator.ofFloat(1f, 0f)
    .apply {
      duration = 100L
      interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

      addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) {
          view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator?) {
          view?.findViewById<LinearLayout>(R.id.inspiration_bar)?.visibility = View.VISIBLE
          view?.findViewById<LinearLayout>(R.id.inspiration_bar)?.alpha = 0f
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}

      })
      addUpdateListener { valueAnimator ->
        view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
          valueAnimator.animatedValue as Float
        view?.findViewById<LinearLayout>(R.id.inspiration_bar)?.alpha = 1f - (valueAnimator.animatedValue as Float)
      }
    }

  companion object {
    /**
     * Both heights are converted from dp once, when the companion is first loaded, using the
     * application context.
     */
    private val collapsedHeightPx = UIUtils.dip2Px(
      UgcDependencies.get().context,
      15f
    ).roundToInt()
    private val expandedHeightPx = UIUtils.dip2Px(
      UgcDependencies.get().context,
      52f
    ).roundToInt()

    fun getCollapsedHeightPx(): Int {
      return collapsedHeightPx
    }

    fun getExpandedHeightPx(): Int {
      return expandedHeightPx
    }

    /**
     * The companion holds this value, so every instance of the fragment shares it. The word-edit
     * and PK observers write it, and it is applied as the view height while the list is hidden.
     */
    private var placeholderHeightPx = 0

    fun getPlaceholderHeightPx(): Int {
      return placeholderHeightPx
    }

    fun setPlaceholderHeightPx(value: Int) {
      placeholderHeightPx = value
    }
  }

  override fun onPublishStateChanged(isPublishing: Boolean, fromPublishClick: Boolean) {
    super.onPublishStateChanged(isPublishing, fromPublishClick)
    // While the activity is RESUMED the entered flag follows `isPublishing`. While it is only
    // STARTED the flag is forced to true. In any other state nothing is recorded.
    when (activity?.lifecycle?.currentState) {
      Lifecycle.State.RESUMED -> {
        ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2).setEnteredPublishPage(isPublishing)
      }
      Lifecycle.State.STARTED -> {
        ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2).setEnteredPublishPage(true)
      }
      else -> {
      }
    }
    // Once publishing starts, the trace for the current trace id is closed.
    if (isPublishing) {
      ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2)
        .onTraceFinished(PublishUtils.getTraceParams(this).traceId)
    }
  }

  override fun onReceiveBundle(bundle: Bundle) {

  }

  override fun onReceiveNewIntentParams(publishParams: PublishNewIntentParams) {
    // A null `updateEnableSmartTopic` counts as enabled, and only an explicit false turns it off.
    // Turning it off also collapses any recommendations already shown.
    isSmartEnabled = UgcSettings.isSwitchSmartTopic() &&
      publishParams.updateEnableSmartTopic != false
    if (!isSmartEnabled) {
      resetSelection()
    }
  }

  override fun onKeyboardShown(height: Int) {
    anchorOffset = height
  }

  override fun onKeyboardHidden(height: Int) {
    anchorOffset = 0
  }

  override fun onDestroyView() {
    sendOnDestroyView()
    super.onDestroyView()
  }

  /**
   * Waits 200ms on the computation pool, then reports only if the fragment still has a live view
   * and the strip is still in Inspiration. A quick switch back to Hashtag therefore sends nothing.
   */
  private fun trySendInspirationBarShowEvent() {
    launch(ThreadPools.computation()) {
      delay(200L)
      if (!isAdded || isDetached || isViewDestroyed() || activity == null) return@launch
      if (!isInspirationShowing && selectionElement == SelectionElement.Inspiration) {
        UgcDependencies.get().createInspirationProvider().trackTrace(
          PublishUtils.getTraceParams(this@UgcPublishHashtagSectionFragment).traceId
        )
        isInspirationShowing = true
      }
    }
  }


  override fun onDestroy() {
    super.onDestroy()
    ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2).onPublishPageExited(traceId)
  }

  /**
   * Every transition calls this before starting its own animator, so two animators never write the
   * height or alpha at once. `cancel` also runs the end listeners of any animator still running,
   * so its final visibility and height are applied before the new start listener runs.
   */
  private fun cancelAnimations() {
    expandAnimator.cancel()
    collapseAnimator.cancel()
    inspirationHideAnimator.cancel()
    inspirationShowAnimator.cancel()
    listAlphaAnimator.cancel()
    currentAnimator?.cancel()
  }

  /**
   * If the anchor is not found, the rect stays all zero and the anchor counts as on screen. For
   * example, with a 2000px screen and an 800px keyboard, an anchor top of 1300 is greater than
   * 1200, so the tip is suppressed.
   */
  private fun isAnchorBelowScreen(): Boolean {
    val position = Rect()
    view?.findViewById<View>(R.id.guide_tip_anchor)?.apply {
      getGlobalVisibleRect(position)
    }
    return position.top > UIUtils.getScreenHeight(activity) - anchorOffset
  }

  /**
   * Acts only from the Hashtag state. Because `&&` binds tighter than `||`, the strip collapses
   * when inspiration text is enabled with no inspiration request id, or when there is no config.
   * Otherwise it returns to the inspiration bar.
   */
  fun resetSelection() {
    if (selectionElement == SelectionElement.Hashtag) {
      if (UgcSettings.isUgcInspirationTextEnable() && getPassThroughParam(
          UgcBundleKeys.INSPIRATION_REQUEST_ID
        ) == null || inspirationConfig == null
      ) {
        hashtagViewModel.controlRvVisibility.value = false
        cancelAnimations()
        collapseAnimator.start()
        selectionElement = SelectionElement.Nothing
      } else {
        cancelAnimations()
        inspirationShowAnimator.start()
        selectionElement = SelectionElement.Inspiration
      }
    }
  }

  /**
   * The local flag is set only after a real `show`. A tip skipped because of the keyboard or the
   * anchor position is therefore tried again at the next expand or inspiration-hide end.
   */
  private fun showSmartTopicTipIfNeeded() {
    if (!obtainLocalSettings(IUgcLocalSettings::class).isUgcShownSmartTopicTip()) {
      if (titleViewModel.isKeyboardShowLiveData.value == true) {
        return
      }
      //当guide tip的anchor view底部超出被键盘挡住的部分就不显示
      if (isAnchorBelowScreen()) {
        return
      }
      guideTip.show()
      obtainLocalSettings(IUgcLocalSettings::class).setUgcShownSmartTopicTip(true)
    }
  }

  /**
   * The view models are obtained against the host activity. Later code reads these lateinit fields
   * without checks, so it relies on this block having run.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let {
      hashtagViewModel = ClassRegistry.get(HashtagViewModelFactory::class.java, 431, 2).createViewModel(it)
      titleViewModel =
        ClassRegistry.get(TitleViewModelProvider::class.java, 429, 2).obtain(it)
      mediaViewModel =
        ClassRegistry.get(MediaViewModelProvider::class.java, 423, 2).obtain(it)
      pkPreviewViewModel =
        ClassRegistry.get(PkPreviewViewModelFactory::class.java, 422, 2).getViewModel(it)
      paramsViewModel =
        ClassRegistry.get(ContainerParamsViewModelProvider::class.java, 432, 2).obtain(it)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The trace id is cached for the adapter, for topic-shown events and for `onDestroy`, which
    // runs after the view is gone.
    traceId = PublishUtils.getTraceParams(this).traceId
    activity?.let {
      keyboardStateHelper = SoftKeyboardPopup(it)
      keyboardStateHelper.setListener(this)
    }
    // This is the same condition as in `resetSelection`. In the else branch, `inspirationConfig`
    // is smart-cast to non-null, and the strip starts expanded, showing the inspiration bar
    // instead of the list.
    if (UgcSettings.isUgcInspirationTextEnable() && getPassThroughParam(
        UgcBundleKeys.INSPIRATION_REQUEST_ID
      ) == null || inspirationConfig == null
    ) {
    } else {
      selectionElement = SelectionElement.Inspiration
      // Marks the list area as occupied, so the placeholder observers below leave the expanded
      // height alone.
      hashtagViewModel.controlRvVisibility.value = true
      view.updateLayoutParams<ViewGroup.LayoutParams> {
        height = expandedHeightPx
      }
      requireView().findViewById<RecyclerView>(R.id.rv_hashtag_list)?.visibility = View.GONE
      requireView().findViewById<LinearLayout>(R.id.inspiration_bar)?.visibility = View.VISIBLE
      requireView().findViewById<FrescoImageView>(R.id.inspiration_icon).loadImage(
        FrescoUriHelper.buildUri(inspirationConfig.iconUrl)
      )
      requireView().findViewById<AppCompatTextView>(R.id.inspiration_description).text =
        inspirationConfig.description
      // Clicks are ignored once recommendations have replaced the bar.
      requireView().findViewById<LinearLayout>(R.id.inspiration_bar)?.setOnClickListener {
        if (selectionElement != SelectionElement.Inspiration) {
          return@setOnClickListener
        }
        // The default flag is written only when this fragment's own helper has no value. It is
        // written to the parent fragment's helper.
        if (eventParamHelper.getParam("is_jointopic_in_publishpage") == null) {
          (parentFragment as? UgcBaseFragment)?.eventParamHelper
            ?.putParam("is_jointopic_in_publishpage", 0)
        }
        // The current trace id is appended to the inspiration link as a `trace_id` query
        // parameter.
        val fullUrl = Uri.parse(inspirationConfig.link)
          .buildUpon()
          .appendQueryParameter(
            "trace_id",
            PublishUtils.getTraceParams(this).traceId
          )
          .toString()
        openUrlSimple(fullUrl)
      }
    }
    // The same rule as in `onReceiveNewIntentParams`, except the flag comes from the pass-through
    // params. A missing value counts as enabled.
    isSmartEnabled = UgcSettings.isSwitchSmartTopic() &&
      getPassThroughParam(UgcBundleKeys.ENABLE_SMART_TOPIC) != false
    onPageViewCreated()

    visibilityPairLiveData.apply {
      shouldReportShow = true
      // These locals hold the latest state of each source, so each emission can combine the value
      // it just received with the last value of the other source.
      var hasTitle = false
      var hasMedia = false
      bottomPaddingPx = 0
      addSource(titleViewModel.titleInfo) { title ->
        hasTitle = !title?.title.isNullOrBlank()
        value = Pair(hasTitle || hasMedia, true)
      }
      // Vote pages never observe media, so on those pages only title changes drive
      // recommendations.
      if (PublishUtils.getPublishPageType(this@UgcPublishHashtagSectionFragment) != PublishPageType.VOTE) {
        addSource(mediaViewModel.mediaItems) { mediaList ->
          hasMedia = !mediaList.isNullOrEmpty()
          value = Pair(hasMedia || hasTitle, false)
        }
      }
    }
    // The placeholder is the collapsed height only in non-rich-text mode with no PK preview, and 0
    // otherwise. It becomes the view height only while the list is not marked visible, so an
    // expanded strip keeps its height.
    titleViewModel.wordEditStatus.observe(
      viewLifecycleOwner,
      { status ->
        setPlaceholderHeightPx(
          if (status != UgcWordEditStatus.RichText && pkPreviewViewModel.pkParamsLiveData.value == null) {
            getCollapsedHeightPx()
          } else {
            0
          }
        )
        if (hashtagViewModel.controlRvVisibility.value != true) {
          view.updateLayoutParams<ViewGroup.LayoutParams> {
            height = getPlaceholderHeightPx()
          }
        }
      }
    )

    // Mirrors the word-edit observer, so the placeholder is recomputed whichever of the two inputs
    // changes.
    pkPreviewViewModel.pkParamsLiveData.observe(
      viewLifecycleOwner,
      { pkParams ->
        setPlaceholderHeightPx(
          if (titleViewModel.wordEditStatus.value != UgcWordEditStatus.RichText && pkParams == null) {
            getCollapsedHeightPx()
          } else {
            0
          }
        )
        if (hashtagViewModel.controlRvVisibility.value != true) {
          view.updateLayoutParams<ViewGroup.LayoutParams> {
            height = getPlaceholderHeightPx()
          }
        }
      }
    )

    titleViewModel.isKeyboardShowLiveData.observe(
      viewLifecycleOwner,
      {
        // The tip is hidden as soon as the keyboard opens, because the keyboard may cover its
        // anchor.
        if (it) {
          if (guideTip.isShowing()) {
            guideTip.tryHide()
          }
        }
      }
    )

    // When smart topics are disabled, title and media changes never fetch or reset anything.
    visibilityPairLiveData.observe(viewLifecycleOwner, {
      if (isSmartEnabled) {
        scheduleHashtagTimer(it.first, it.second)
      }
    })
    // Observed only to keep these sources active while the view lives.
    hashtagViewModel.canInputHashtagLiveData.observe(
      viewLifecycleOwner,
      Observer { }
    )
    hashtagViewModel.contentLiveData.observe(
      viewLifecycleOwner,
      Observer { }
    )
    val rv = view.findViewById<RecyclerView>(R.id.rv_hashtag_list)
    rv.layoutManager =
      LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
    // The adapter is handed `hashtagList` itself. Every later update clears and refills this same
    // list and then calls `notifyDataSetChanged`.
    val hashtagAdapter = HashtagAdapter(hashtagList, traceId)
    hashtagAdapter.setOnItemClick { hashtag ->
      hashtagViewModel.insertHashtag(hashtag)
      hashtagAdapter.notifyDataSetChanged()
    }
    // Only the first show after view creation is reported with `shouldAutoFetch` set to true.
    hashtagAdapter.setOnListShow {
      ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2)
          .onTopicShown(traceId, shouldAutoFetch)
      if (shouldAutoFetch) {
        shouldAutoFetch = false
      }
    }
    rv.adapter = hashtagAdapter
    hashtagListView = rv
    val context = UgcDependencies.get().context
    val anchor = view.findViewById<View>(R.id.guide_tip_anchor)
    // The bubble text depends on whether the hashtag cross icon setting is on.
    val bubbleText = if (UgcSettings.isShowHashtagCrossIcon()) {
      getString(R.string.b6y)
    } else {
      getString(R.string.b6x)
    }
    val bubbleCfg = BubbleParams(
      offsetY = 0,
      textColorRes = R.color.e,
      fillColorRes = R.color.aw,
      text = bubbleText,
      arrowDirection = ArrowDirection.DOWN,
    )
    // The bubble points down at the anchor. It is only shown later, from
    // `showSmartTopicTipIfNeeded`.
    guideTip = CommonBubble(
      context, anchor, "ugc_smart_guide_tip", bubbleCfg, listOf(""), 364,
      CallOfLayerConfig()
    )

  }

  /**
   * Read once at construction. `scheduleHashtagTimer` uses it as the wait after title changes.
   */
  private val smartTopicRefreshDelay = UgcSettings.getSmartTopicRefreshDelay()

  private val hashtagList = mutableListOf<HashtagBean>()

  /**
   * Builds one smart-topic request from the current media, text and repost data, starts the fetch,
   * and then handles every `SmartTopicResult` the returned LiveData emits. Other outcome types are
   * ignored.
   */
  suspend fun showOrUpdateHashtagListSelector() {
    val event = ClassRegistry.get(SmartRecommendEvent::class.java, 441, 2)
    val containerTag = PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this)).publishType
    val taskId = PublishUtils.getTraceParams(this).traceId
    val circleId = PublishUtils.getTraceParams(this).clickBy
    // Media with no images or videos counts as no media, so the request falls back to a text-only
    // one.
    val recommendSourceItem = mediaViewModel.mediaItems.value
        ?.let { buildRecommendSourceItem(it) }
        ?.takeIf { !it.isEmpty }
    val content = hashtagViewModel.contentLiveData.value ?: ""
    val (repostId, repostTitle) = (paramsViewModel.publishParams as? UgcPublishRepostParams)?.let {
      // The repost id is kept only when it is positive and the title only when it is non-blank.
      // Non-repost pages give `null to null`.
      it.repostInfo.groupId.takeIf { id -> id > 0L } to it.repostInfo.title.takeIf { title -> title.isNotBlank() }
    } ?: (null to null)
    val startTime = SystemClock.elapsedRealtime()
    val smartParam: SmartMediaItem = if (recommendSourceItem != null) {
      val text = content.trim()
      val smartList = mutableListOf<SmartMediaItem>()
      // All images go into one image item, while each video gets its own item.
      if (recommendSourceItem.hasImagePaths()) {
        smartList.add(
            SmartImageItem(
                recommendSourceItem.imagePaths, containerTag, taskId, circleId, "hashtag_section"
            )
        )
      }
      if (recommendSourceItem.hasVideoItems()) {
        recommendSourceItem.videoItems.forEach { videoItem ->
          smartList.add(
              SmartVideoItem2(
                  videoItem.videoPath, containerTag, taskId, circleId, "hashtag_section"
              )
          )
        }
      }
      // The text is trimmed here. Empty effect lists become null, so no empty lists are sent.
      SmartMultiMediaItem(
          smartList, containerTag, taskId, circleId, "hashtag_section",
          text,
          effectTextList = recommendSourceItem.effectTextList.takeIf { it.isNotEmpty() },
          effectNameList = recommendSourceItem.effectNameList.takeIf { it.isNotEmpty() },
      )
    } else {
      // The text-only request uses the content untrimmed, together with any repost info.
      SmartEmptyMedia(
          content,
          containerTag,
          taskId,
          circleId,
          "hashtag_section",
          repostTitle = repostTitle,
          repostId = repostId
      )
    }
    sendStartFetchSmartTopic(smartParam)
    var firstTimeQuery = true
    event.fetchSmartTopic(smartParam).also { smartFetchResult = it }.observe(viewLifecycleOwner, Observer { fetchResult ->
      val topicResult = fetchResult as? SmartTopicResult ?: return@Observer
      sendObserveSmartTopicResult(smartParam, topicResult, SystemClock.elapsedRealtime() - startTime)
      val recommendResult = topicResult.data
      // The start time of the first answered request is recorded, so `handleFirstSmartShow`
      // measures from that request's send time.
      if (firstTimeQuery) {
        firstTimeQuery = false
        smartStartTime = startTime
      }
      handleSmartResult(smartParam, recommendResult)
      handleFirstSmartShow(containerTag, taskId, circleId, smartParam)
    })
  }

  /**
   * Reports at most once per view. It needs a recorded start time and a request with at least one
   * media item. For example, a request with 2 media sent at 1000ms whose first result arrives at
   * 1450ms reports 2 and 450.
   */
  private fun handleFirstSmartShow(
    pageType: String,
    taskId: String,
    circleId: String,
    smartRequest: SmartMediaItem
  ) {
    if (!shouldReportShow) return
    if (smartStartTime == 0L) return
    val responseId = smartRequest.mediaCount.takeIf { it > 0 } ?: return
    val duration = SystemClock.elapsedRealtime() - smartStartTime
    shouldReportShow = false
    FirstSmartHashtagShowEvent(
        pageType,
        taskId,
        circleId,
        smartRequest.mediaType,
        responseId,
        duration
    ).send()
  }

  /**
   * Only the first topic group is used, with its agent copied onto every hashtag. An empty or null
   * group list resets the strip instead.
   */
  private fun handleSmartResult(smartRequestParams: SmartMediaItem, body: SmartTopic) {
    if (body.topicGroups.isNullOrEmpty()) {
      resetSelection()
      return
    }
    val bean = body.topicGroups[0]
    val agent = bean.agent
    val recommendList: List<HashtagBean> = bean.topics.map {
      HashtagBean(
        it.id,
        it.name,
        it,
        agent
      )
    }
    when (selectionElement) {
      // From the hidden state, the list is filled before the expand animation starts, so its start
      // listener reveals populated content.
      SelectionElement.Nothing -> {
        hashtagList.clear()
        hashtagList.addAll(recommendList)
        hashtagListView.adapter?.notifyDataSetChanged()
        hashtagViewModel.controlRvVisibility.value = true
        cancelAnimations()
        expandAnimator.start()
        selectionElement = SelectionElement.Hashtag
      }
      // From the inspiration bar, the state changes before the animation starts, so the bar's
      // click handler ignores taps during the cross-fade.
      SelectionElement.Inspiration -> {
        hashtagList.clear()
        hashtagList.addAll(recommendList)
        selectionElement = SelectionElement.Hashtag
        hashtagListView.adapter?.notifyDataSetChanged()
        cancelAnimations()
        inspirationHideAnimator.start()
      }
      else -> {
        // If the list is already showing with identical ids, only the "same result" stat is sent,
        // with no animation. The general result stat below is skipped.
        if (isSameHashtags(hashtagList, recommendList)) {
          sendShowSmartTopicResult(smartRequestParams, recommendList, true)
          if (AppContextHolder.get().isDebugBuild() || AppContextHolder.get().isDebugMode()) {
            ToastUtils.show("[DEBUG] Same hashtags", Toast.LENGTH_SHORT)
          }
          return
        }
        cancelAnimations()
        // The visible list fades out over 100ms. The contents are swapped only once it is
        // invisible, and then `listAlphaAnimator` fades it back in.
        currentAnimator = ValueAnimator.ofFloat(1f, 0f)
          .apply {
            duration = 100L
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

            addListener(object : Animator.AnimatorListener {
              override fun onAnimationEnd(animation: Animator?) {
                hashtagList.clear()
                hashtagList.addAll(recommendList)
                view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.adapter?.notifyDataSetChanged()
                listAlphaAnimator.start()
              }
              override fun onAnimationStart(animation: Animator?) {}
              override fun onAnimationCancel(animation: Animator?) {}
              override fun onAnimationRepeat(animation: Animator?) {}

            })
            addUpdateListener { valueAnimator ->
              view?.findViewById<RecyclerView>(R.id.rv_hashtag_list)?.alpha =
                valueAnimator.animatedValue as Float
            }
          }
        currentAnimator?.start()
      }
    }
    sendShowSmartTopicResult(smartRequestParams, recommendList)
  }

  /**
   * Returns false when either list is empty. Otherwise ids are compared by position, so [a, b] and
   * [b, a] are not the same.
   */
  private fun isSameHashtags(
    originList: List<HashtagBean>,
    nowList: List<HashtagBean>
  ): Boolean {
    if (originList.isEmpty() || nowList.isEmpty() || originList.size != nowList.size) return false

    originList.forEachIndexed {index, hashtagBean ->
      if (hashtagBean.id != nowList[index].id) return false
    }

    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.ugc_publish_ugc_hashtag_section_fragment, container, false)
  }

  /**
   * Cancelling the previous timer drops any task it had pending, so only the most recent change
   * within the delay runs. A title change waits `smartTopicRefreshDelay` milliseconds, and a media
   * change runs immediately.
   */
  private fun scheduleHashtagTimer(isTitleKeyBoardShow: Boolean, isMediaListEmpty: Boolean) {
    val delay = if (isMediaListEmpty) smartTopicRefreshDelay.toLong() else 0L
    refreshTimer?.cancel()
    refreshTimer?.purge()
    refreshTimer = null
    refreshTimer = Timer().also {
      // The flag is the first pair value. True, meaning a title or media is present, fetches
      // recommendations. False resets the strip.
      if (isTitleKeyBoardShow) {
        it.schedule(object : TimerTask() {
          override fun run() {
            // `Timer` runs tasks on its own thread, so the work is moved back to the main
            // dispatcher before it touches views or LiveData.
            launch(Dispatchers.Main) {
              showOrUpdateHashtagListSelector()
            }
          }
        }, delay)
      } else {
        it.schedule(object : TimerTask() {
          override fun run() {
            launch(Dispatchers.Main) {
              resetSelection()
            }
          }
        }, delay)
      }
    }
  }

  /**
   * Runs on the computation pool. Items are split into video paths and image paths, keeping their
   * input order, and the effect texts and names of all items are flattened into single lists.
   */
  suspend fun buildRecommendSourceItem(effectMediaItemList: List<EffectMediaItem>): RecommendSourceItem {
    return withContext(ThreadPools.computation()) {
      val imagePaths = mutableListOf<String>()
      val videoItems = mutableListOf<SmartVideoItem>()
      effectMediaItemList.forEach { item ->
        if (item.mediaItem.isVideo()) {
          videoItems.add(SmartVideoItem(item.mediaItem.filePath, null))
        } else {
          imagePaths.add(item.mediaItem.filePath)
        }
      }
      RecommendSourceItem(
        imagePaths,
        videoItems,
        effectMediaItemList.flatMap { it.effectTexts },
        effectMediaItemList.flatMap { it.effectNames }
      )
    }
  }

  data class RecommendSourceItem(
    val imagePaths: List<String>,
    val videoItems: List<SmartVideoItem>,
    val effectTextList: List<String>,
    val effectNameList: List<String>,
  ) {
    /**
     * Only images and videos count, so effect texts or names alone still leave the item empty.
     */
    val isEmpty: Boolean
      get() = imagePaths.isEmpty() && videoItems.isEmpty()

    fun hasVideoItems(): Boolean {
      return videoItems.isNotEmpty()
    }

    fun hasImagePaths(): Boolean {
      return imagePaths.isNotEmpty()
    }
  }

}

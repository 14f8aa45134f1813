/*
 * Draws the feed card's action bar, choosing its layout by language and by the download loading
 * gate, and binding the like button through a multi-like delegate. findActionViews creates that
 * delegate from the like view, and setTheme, setLikeView and bindLikeView read the lateinit field
 * without a check, so it must run before them. Two listeners join the card action dispatcher on
 * attach and leave it on detach. In the day theme, bindLikeView picks a like resource and draws
 * the button itself; in every other case it hands the work to the base class.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.settings.FeedSettings
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.IrregularActionInfo
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.detail.BuzzDetailContentActivity
import com.ss.android.buzz.drawable.TintedDrawableCache
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.multilike.MultilikeResetAction
import com.ss.android.buzz.multilike.MultilikeResourceAction
import com.ss.android.buzz.multilike.MultilikeStateAction
import com.ss.android.buzz.multilike.resource.LikeResourceItem
import com.ss.android.buzz.multilike.resource.LottieLikeResourceItem
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.section.interactionbar.handler.DownloadFeatureGate
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeDelegate
import com.ss.android.uilib.base.DetailActionItemView
import world.social.group.video.share.R

open class BuzzActionBarViewV2 : AbsBuzzActionBarView {
  /**
   * Stays null until the first findCachedView call creates it.
   */
  private var viewCache: HashMap<Int, View>? = null
  protected val buttonSize =
    dpToPx(44).toInt()
  protected val iconSize =
    dpToPx(42).toInt()
  protected val paddingLarge = dpToPx(32).toInt()
  protected val paddingMedium =
    dpToPx(24).toInt()
  protected val paddingSmall =
    dpToPx(20).toInt()

  /**
   * delegate 我们的多表情按钮
   */
  private lateinit var multiLikeDelegate: MultiLikeDelegate

  /**
   * Matches only a language tag equal to "pt", in any letter case.
   */
  private fun isPortugueseLocale(): Boolean {
    val language = LanguageManager.getLanguageTag().toLowerCase()
    return (language == "pt") // 葡萄牙语
  }

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  override fun getSelfHeight(): Int = height

  override fun getTagString(): String = "BuzzActionBarViewV2"
  /**
   * The Portuguese check comes first, so it wins even when the download loading gate is on.
   */
  override fun getLayoutId(): Int {
    return when {
      isPortugueseLocale() -> R.layout.feed_buzz_card_interact_bar_v2_5items_br
      DownloadFeatureGate.isShowDownloadLoadingView -> R.layout.feed_buzz_card_interact_bar_v2_5items_with_loading
      else -> R.layout.feed_buzz_card_interact_bar_v2_5items_measure_opt
    }
  }

  /**
   * The first call for an id walks the view tree and stores the result. Later calls for that id
   * return the stored view.
   */
  override fun findCachedView(id: Int): View? {
    val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
    return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
  }

  override fun findActionViews() {
    super.findActionViews()
    // 如果是多表情，可能需要刷新Like视图
    likeView?.let { likeView ->
      multiLikeDelegate = MultiLikeDelegate(likeView as ViewGroup)
    }
  }

  override fun registerActions() {
    super.registerActions()
    // Drops any earlier registration of these listeners. onAttachedToWindow registers them again.
    optCardActionDispatcher()?.unregisterConsumer(MultilikeResetAction::class.java, multiLikeActionListener)
    optCardActionDispatcher()?.unregisterConsumer(MultilikeResourceAction::class.java, likeActionListener)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Matches the unregister calls in onDetachedFromWindow, so a detached bar gets no multi-like
    // actions.
    optCardActionDispatcher()?.registerConsumer(MultilikeResetAction::class.java, multiLikeActionListener)
    optCardActionDispatcher()?.registerConsumer(MultilikeResourceAction::class.java, likeActionListener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    optCardActionDispatcher()?.unregisterConsumer(MultilikeResetAction::class.java, multiLikeActionListener)
    optCardActionDispatcher()?.unregisterConsumer(MultilikeResourceAction::class.java, likeActionListener)
  }

  override fun getRepostView(): View {
    return findCachedView(R.id.action_bar_repost) as DetailActionItemView
  }

  fun setCommentNum(num: Int) {}

  /** A scroll of the page under the bar is no long press on the like: its popup does not show. */
  fun onParentScrolled() {
    // The delegate exists only if findActionViews found a like view, and a scroll can come before
    // that.
    if (::multiLikeDelegate.isInitialized) {
      multiLikeDelegate.cancelPress()
    }
  }

  override fun setTheme(theme: Int) {
    super.setTheme(theme)
    multiLikeDelegate.setMode(theme)
  }

  override fun setLikeView(data: BuzzActionModel) {
    super.setLikeView(data)
    multiLikeDelegate.attachTouchListener()
  }

  override fun bindLikeView(
    num: Int,
    selected: Boolean,
    animate: Boolean,
    isLogin: Boolean,
    buzzActionInFo: IrregularActionInfo?,
    digResource: ReplaceDiggResource?,
    decoratorType: Int?
  ) {
    // 获取多表情的类型
    multiLikeDelegate.setReplaceDiggResource(digResource)
    // 日间模式
    if (mThemeStyle == 0) {
      // 获取当前的多表情，进行响样的展示
      val likeMediaType = when {
        // Uses the user's action source when they acted with a nonzero source, and 0 when a
        // replacement resource has an id; otherwise null. For example, userActed true with source
        // 3 gives 3, and userActed false with resourceId 7 gives 0.
        buzzActionInFo?.userActed == true && buzzActionInFo.userActionSource != null && buzzActionInFo.userActionSource != 0 -> buzzActionInFo.userActionSource
        digResource?.resourceId != null -> 0
        else -> null
      }
      // 多表情，处理刷新大数据
      if (likeMediaType != null || !selected) {
        // Runs when the media type is known or the post is not liked, and passes the action count,
        // or 0 when it is missing.
        optCardActionDispatcher()?.dispatchAction(
          MultilikeStateAction(
            selected,
            buzzActionInFo?.actionCount ?: 0L
          )
        )
      }
      if (
        (
          (selected && (likeMediaType == 0 || (!animate && this.context !is BuzzDetailContentActivity)))
            || (!selected && likeMediaType == 0))
      ) {
        // Resets for a liked post of type 0. It also resets for a liked post bound without
        // animation outside the detail activity, and for an unliked post of type 0.
        resetLikeView()
      }
      // 找到对应的资源类型
      val likeType = MultiLikeResourceManager.resolveLikeType(likeMediaType, digResource, false)
      // A liked post of type 0 whose item is not Lottie skips this branch and falls through to the
      // base binding.
      if (likeType != null &&
        (likeMediaType != 0 || likeType is LottieLikeResourceItem || !selected) // 当为默认，没有被选中的时候，需要设置大拇指毛玻璃选中
      ) {
        likeView?.let { like ->
          var playAnimation = animate && selected && like.isShown &&
            (FeedSettings.Config.likeAnimationType() == 1 || !isLogin)
          // Together with the check above, animation can play only for type 0 with a Lottie item.
          if (likeMediaType != 0) playAnimation = false
          val text = formatCountText(num, likeType.emojiName, animate, like.text)
          if (playAnimation) {
            likeType.setActionItemSelected(like, playAnimation) //播放动画
            like.setTextColor(likeType.iconResId)
          } else if (selected) {
            likeType.resetActionItem(like)
            like.setTextColor(likeType.iconResId)
          } else {
            // 未点赞，需要Tint的不是原来的图标颜色
            if (likeType is LikeResourceItem) {
              // An unliked default thumb gets the stock like drawable, tinted to the "at" color.
              like.setImage(
                TintedDrawableCache.getTintedDrawable(
                  context,
                  likeDrawable,
                  context.resources.getColor(R.color.at)
                )
              )
            } else {
              likeType.bindActionItem(like)
            }
            like.setTextColor(context.resources.getColor(R.color.at))
          }
          like.updateText(text, true)
          like.updateSelection(selected, animate)
          // 如果是默认大姆指,取消Icon的Padding
          if (likeType is LikeResourceItem && selected && likeMediaType != 0) {
            // Only a liked default thumb of a custom type gets icon padding.
            like.setIconPadding(iconSize, paddingSmall)
          } else {
            like.setIconPadding(0, 0)
          }
        }
        // The return skips the base-class binding below.
        return
      }
    }
    // 如果不满足多表情展示，要恢复Padding
    likeView?.setIconPadding(0, 0)
    super.bindLikeView(
      num,
      selected,
      animate,
      isLogin,
      buzzActionInFo,
      digResource,
      decoratorType
    )
  }

  private val multiLikeActionListener = object : HeloActionConsumer<MultilikeResetAction>() {
    override fun onAction(action: MultilikeResetAction) {
      // 切换多表情
      multiLikeDelegate.showPopup()
    }
  }

  private val likeActionListener = object : HeloActionConsumer<MultilikeResourceAction>() {
    override fun onAction(action: MultilikeResourceAction) {
      // Sends the resource's frame count to the like action, or -1 when there is no resource.
      presenter.doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, false, action.resource?.frameCount ?: -1)
    }
  }
}

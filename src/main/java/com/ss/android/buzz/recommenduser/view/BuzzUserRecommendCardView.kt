/*
 * Shows recommended users in a horizontal RecyclerView fed by a SafeMultiTypeAdapter, with a
 * drag-to-open Lottie gesture and a "more" link that both call the presenter's
 * openRecommendUserList. initView must run first: it stores the presenter and delete callback,
 * registers the binder, installs the layout manager and the spacing decoration, and styles the
 * header. bindModel then fills dataSource and the adapter. removeUser and scrollToUser find users
 * in dataSource by index and act on the list at that index. When a removal leaves dataSource
 * empty, the delete callback fires so the owner can drop the card.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.recommend.card.DeleteCallback
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.recommenduser.BuzzRecommendUserCardModel
import com.ss.android.buzz.recommenduser.RecmdUserBinderFactory
import com.ss.android.buzz.recommenduser.RecommendContract
import com.ss.android.buzz.settings.IFollowLaunchSettings
import com.ss.android.buzz.util.clickNoRepeat
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.helotextview.HeloTextStyles
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BuzzUserRecommendCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  /**
   * Read once per view; it selects the card gap, the Lottie width and the header styling branch.
   */
  private val rebrandingEnabled: Boolean =
    ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()
  var deleteCallback: DeleteCallback? = null
  var buzzRecmdUserBinder: ItemViewBinder<ProfileInfoModel, *>? = null
  var adapter = SafeMultiTypeAdapter()
  val diffUtil: RecommendUserDiffCallback = RecommendUserDiffCallback()
  val recmCardWidth: Int = ViewUtils.dpToPxDefault(162).toInt()
  val startEndMargin: Int = ViewUtils.dpToPxDefault(16).toInt()
  /**
   * Gap after every card but the last: 8 dp with rebranding, otherwise 6 dp.
   */
  val normalCardMargin: Int =
    if (rebrandingEnabled) ViewUtils.dpToPxDefault(8).toInt()
    else ViewUtils.dpToPxDefault(6).toInt()
  /**
   * Set by bindModel; removeUser, scrollToUser and the item decoration read it, so calling them
   * before bindModel throws.
   */
  lateinit var dataSource: MutableList<ProfileInfoModel>
  lateinit var presenter: RecommendContract.CardPresenter
  /**
   * Half the Lottie width is used both as the Lottie view's width and as the maximum drag
   * distance.
   */
  private val dragRatio = 0.5f

  /**
   * Acts only when the binder is a BuzzRecmdUserBinder; any other binder type is left alone.
   */
  fun refreshBinder() {
    (buzzRecmdUserBinder as? BuzzRecmdUserBinder)?.unbindAll()
  }


  fun setCardBackground(color: Int) {
    setBackgroundColor(color)
  }

  fun scrollToUser(user: ProfileInfoModel) {
    val index = dataSource.indexOf(user)
    val rec = findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list)
    val layoutManager = rec.layoutManager as LinearLayoutManager
    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
    // Returns -1 (unknown user or nothing laid out), which leaves the list unscrolled.
    if (index >= 0 && firstVisibleItem >= 0) {
      // The child index assumes children follow adapter order from the first visible item, so a
      // user that is not laid out yields a null child and no scroll.
      val indexInView = index - firstVisibleItem
      // Users before the first visible item are not scrolled to.
      if (indexInView >= 0) {
        val itemView = findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list)
          .getChildAt(indexInView)
        itemView?.let {
          // Example at 1 px per dp: a child at left 340 with a 162 card gives 340 + 162 - 16 = 486
          // px of horizontal scroll.
          val scrollX = itemView.left + recmCardWidth - ViewUtils.dpToPxDefault(16).toInt()
          findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).smoothScrollBy(scrollX, 0)
        }
      }
    }
  }

  fun removeUser(user: ProfileInfoModel) {
    val index = dataSource.indexOf(user)
    if (index >= 0) {
      dataSource.removeAt(index)
      // Removes at the same index from both lists before notifying, so the adapter animates just
      // that card.
      adapter.items.removeAt(index)
      adapter.notifyItemRemoved(index)
    }
    // The last-card margin depends on dataSource.size, so offsets are recomputed after the size
    // changes.
    findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).invalidateItemDecorations()
    // Also fires when the user was not found but the list was already empty.
    if (dataSource.isEmpty()) {
      deleteCallback?.onDelete()
    }
  }

  fun bindModel(userModel: BuzzRecommendUserCardModel) {
    val userList = (userModel.users ?: ArrayList<ProfileInfoModel>())
    // When users is non-null, dataSource is that same list object, not a copy; a null gives a
    // separate empty list.
    dataSource = (userModel.users ?: ArrayList<ProfileInfoModel>()) as MutableList<ProfileInfoModel>

    for (model in userList) {
      // Users without their own impression id take the card's impr_Id, which the binder sends as
      // impr_id and uses in its event key.
      if (model.impressionId.isNullOrEmpty()) {
        model.setmImpressionId(userModel.impr_Id)
      }
    }
    adapter.setItems(userList)
    // Because areContentsTheSame is always false, every user whose mediaId matches is dispatched
    // as changed and rebound.
    diffUtil.update(userList).calculateDiff().dispatchUpdatesTo(adapter)
  }

  fun initView(
    presenter: RecommendContract.CardPresenter,
    helper: EventParamHelper,
    useDefaultStyle: Boolean,
    callBack: DeleteCallback,
  ) {
    this.presenter = presenter
    deleteCallback = callBack
    // If the factory returns null, nothing is registered and buzzRecmdUserBinder stays null;
    // otherwise both model types share one binder.
    buzzRecmdUserBinder =
      RecmdUserBinderFactory.createBinder(context, helper, presenter)?.also { binder ->
        adapter.register(ProfileInfoModel::class.java, binder)
        adapter.register(RecommendUserItemModel::class.java, binder)
      }
    findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).adapter = adapter
    val layoutManager = LinearLayoutManager(context).apply { this.orientation = LinearLayoutManager.HORIZONTAL }
    findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).layoutManager = layoutManager
    // Guard keeps repeated initView calls from stacking another spacing decoration.
    if (findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).itemDecorationCount == 0) {
      findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list).addItemDecoration(object :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State,
        ) {
          // A child being removed has no adapter position (-1), so its layout position is used
          // instead.
          val position = parent.getChildAdapterPosition(view).let {
            if (it < 0) {
              parent.getChildLayoutPosition(view)
            } else {
              it
            }
          }
          // Example with three users: position 0 gets a 16 dp start and the normal gap, 1 gets the
          // normal gap, and 2 gets only a 16 dp end. A lone user matches 0 first, so it has no 16
          // dp end.
          when (position) {
            0 -> {
              outRect.set(startEndMargin, 0, normalCardMargin, 0)
            }
            dataSource.size - 1 -> {
              outRect.set(0, 0, startEndMargin, 0)
            }
            else -> {
              outRect.set(0, 0, normalCardMargin, 0)
            }
          }
        }
      })
    }

    findViewById<View>(R.id.more_click).clickNoRepeat {
      // Records the entry stage on the helper before opening; a swipe release records
      // "recommend_card_swipe" instead.
      helper.putParam("show_stage", "recommend_card_more")
      presenter.openRecommendUserList(context, "recommend_card_more")
    }

    // 自定义手势转场动画
    findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.run {
      setAnimation("data.json")
    }
    findViewById<LottieAnimLayout>(R.id.lottie_layout)?.run {
      // The recycler view is what the layout shifts while the user drags.
      setTranslateView(this@BuzzUserRecommendCardView.findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list))
    }
    findViewById<LottieAnimLayout>(R.id.lottie_layout)?.run {
      setOndragListener(object : LottieAnimLayout.DragListener {
        override fun onDragProgress(dragX: Float, progress: Float) {
          this@BuzzUserRecommendCardView.findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.run {
            // Drag progress drives the Lottie frame directly.
            setProgress(progress)
          }
        }

        override fun onDragReleased() {
          helper.putParam("show_stage", "recommend_card_swipe")
          presenter.openRecommendUserList(this@BuzzUserRecommendCardView.context, "recommend_card_swipe")
        }
      })
    }
    // Example: 192 dp gives a Lottie view 96 dp wide and 192 dp tall, end-aligned, with a 96 dp
    // maximum drag.
    var lottieWidth = DimensionUtils.dpToPx(if (rebrandingEnabled) 182 else 192)
    val lp = FrameLayout.LayoutParams(
      (lottieWidth * dragRatio).toInt(), lottieWidth.toInt(), Gravity.END
    )
    findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.run {
      layoutParams = lp
    }
    findViewById<LottieAnimLayout>(R.id.lottie_layout)?.run {
      maxDragDistance = lottieWidth * dragRatio
    }

    // The optimization setting takes precedence; with it off and useDefaultStyle true, the header
    // keeps its layout styling.
    if (SettingsManager.obtain(IFollowLaunchSettings::class).enableRecommendCardOpt()) {
      if (rebrandingEnabled) {
        findViewById<HeloTextView>(R.id.title)?.run {
          setTextColor(this@BuzzUserRecommendCardView.context.run { resources.getColor(R.color.at) })
        }
        findViewById<HeloTextView>(R.id.title)?.applyConfig(HeloTextStyles.titleStyle())
        findViewById<HeloTextView>(R.id.more)?.applyConfig(HeloTextStyles.moreStyle())
        findViewById<HeloTextView>(R.id.more)?.run {
          setTextColor(this@BuzzUserRecommendCardView.context.run { resources.getColor(R.color.ar) })
        }
        findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.run {
          setPadding(0, 0, 0, 0)
        }
      } else {
        // Without rebranding, the title, the "more" text and the icon tint all use one color.
        val disableColor = this@BuzzUserRecommendCardView.context.run { resources.getColor(R.color.`as`) }
        findViewById<HeloTextView>(R.id.title)?.run {
          setTextColor(disableColor)
        }
        findViewById<HeloTextView>(R.id.more)?.run {
          setTextColor(disableColor)
        }
        findViewById<AppCompatImageView>(R.id.topic_recommend_item_icon).drawable.setTint(disableColor)
        findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.run {
          setPadding(0, 0, 0, DimensionUtils.dpToPx(4).toInt())
        }
      }
    } else if (!useDefaultStyle) {
      // Non-default style: bold 14 sp title with 12 dp vertical padding, a colored background and
      // 4 dp bottom padding.
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.findViewById<HeloTextView>(R.id.title)
        ?.run {
          typeface = Typeface.DEFAULT_BOLD
        }
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.findViewById<HeloTextView>(R.id.title)
        ?.run {
          textSize = 14F
        }
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.findViewById<HeloTextView>(R.id.title)
        ?.run {
          setPadding(0, DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(12).toInt())
        }
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.findViewById<HeloTextView>(R.id.title)
        ?.run {
          setTextColor(ContextCompat.getColor(context, R.color.at))
        }
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.run {
        setBackgroundResource(R.color.aw)
      }
      findViewById<BuzzUserRecommendCardView>(R.id.root_view)?.run {
        setPadding(0, 0, 0, DimensionUtils.dpToPx(4).toInt())
      }
    }
  }

  /**
   * Items match by mediaId only; contents are always reported different, so matched items always
   * refresh.
   */
  inner class RecommendUserDiffCallback : DiffCallbackBase<ProfileInfoModel>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldList[oldItemPosition]
      val newItem = newList[newItemPosition]
      return oldItem.mediaId == newItem.mediaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return false
    }
  }
}

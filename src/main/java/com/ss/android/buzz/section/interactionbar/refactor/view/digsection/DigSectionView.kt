/*
 * Renders the like ("dig") button of a feed action bar: an icon that may be a Lottie animation,
 * and a text showing the count. Both bind entry points funnel into applyDigState, which picks a
 * resource id from the article's irregular action info or replacement resource and broadcasts the
 * multilike state. It then hands off to updateWithResource for custom like resources or to
 * updateCount for the default icon. The view comes from the preloader and is registered for reuse,
 * so every bind rewrites text, color, selection, icon and padding instead of relying on earlier
 * state.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.settings.immersive.ImmersiveAutoPlayOpt
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.IrregularActionInfo
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.detail.BuzzDetailContentActivity
import com.ss.android.buzz.drawable.TintedDrawableCache
import com.ss.android.buzz.feed.biz.visibleOnce
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.multilike.MultilikeStateAction
import com.ss.android.buzz.multilike.resource.LikeResourceItem
import com.ss.android.buzz.multilike.resource.LottieLikeResourceItem
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.multilike.resource.MultiLikeResourceView
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.util.playLottieAnimation
import com.ss.android.buzz.section.interactionbar.refactor.util.resetLottieAnimationProgress
import com.ss.android.utils.app.ViewUtils
import kotlinx.android.synthetic.main.feed_article_action_bar_dig.view.basic_action_item_icon
import kotlinx.android.synthetic.main.feed_article_action_bar_dig.view.basic_action_item_text
import world.social.group.video.share.R

class DigSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    /**
     * Must be assigned before the first tap, because the click listener set in setLikeView calls
     * it and an unset lateinit throws.
     */
    lateinit var presenter: DigPresenter

    /**
     * Together with iconSizeSmall, this is read only by setIconPadding when a selected static like
     * resource is shown.
     */
    private val iconSizeLarge = 42.dpToPx().toInt()

    private val iconSizeSmall = 20.dpToPx().toInt()

    init {
        // Inflates one of two layouts chosen by RebrandingHelper into this view, so the synthetic
        // basic_action_item_icon and basic_action_item_text lookups resolve before any bind.
        LinearLayout.inflate(context, RebrandingHelper.select(R.layout.feed_article_action_bar_dig, R.layout.feed_rebranding_article_action_bar_dig), this)
        ViewReuseHelper.register(this, context)
    }

    /**
     * Public bind for callers that already know the new count and selection, such as after a tap;
     * resource info still comes from data.cacheArticle.
     */
    fun bindData(
        count: Int,
        isSelected: Boolean,
        isUserAction: Boolean,
        data: BuzzActionModel,
        isDoubleClickDig: Boolean = false,
        diggResourceId: Int? = null
    ) {
        applyDigState(count, isSelected, isUserAction, isDoubleClickDig, data.cacheArticle?.irregularActionInfo, data.cacheArticle?.resourceToReplaceDefaultDigg, diggResourceId)
    }

    /**
     * Full bind from the model: unlike bindData, it also installs the click listener and always
     * treats the state as not user-initiated.
     */
    fun bind(data: BuzzActionModel) {
        setLikeView(data)
    }

    private fun setLikeView(data: BuzzActionModel) {
        setOnClickListener {
            presenter.onDiggClick()
        }
        applyDigState(
            data.digNum,
            data.isUserDig,
            isUserAction = false,
            isDoubleClickDig = false,
            irregularActionInfo = data.cacheArticle?.irregularActionInfo,
            originRes = data.cacheArticle?.resourceToReplaceDefaultDigg
        )
    }

    private fun applyDigState(
        count: Int,
        isSelected: Boolean,
        isUserAction: Boolean,
        isDoubleClickDig: Boolean = false,
        irregularActionInfo: IrregularActionInfo?,
        originRes: ReplaceDiggResource? = null,
        diggResourceId: Int? = null
    ) {
        val finalResId = when {
            // A non-zero userActionSource wins only when userActed is true; for example, userActed
            // true with source 3 gives finalResId 3, while source 0 falls through to the next
            // branch.
            irregularActionInfo?.userActed == true && irregularActionInfo?.userActionSource != null && irregularActionInfo?.userActionSource != 0 -> irregularActionInfo.userActionSource
            // A replacement resource maps to 0, which later code treats as the custom-resource
            // case; null means the default like icon.
            originRes?.resourceId != null -> 0
            else -> null
        }

        if (finalResId != null || !isSelected) {
            // Skipped only for a selected default like without a custom resource; the action count
            // falls back to 0 when there is no irregular info.
            optCardActionDispatcher()?.dispatchAction(MultilikeStateAction(isSelected, irregularActionInfo?.actionCount ?: 0L))
        }

        // update icon
        if ((isSelected && (finalResId?.let { it == 0 } == true || !isUserAction && context !is BuzzDetailContentActivity)) || (!isSelected && finalResId?.let { it == 0 } == true)) {
            // Resets the Lottie progress when the selected state is shown with a replacement
            // resource, or from a non-user bind outside the detail activity, or when a replacement
            // resource is unselected.
            stopAnimation()
        }

        val typeItem = MultiLikeResourceManager.resolveLikeType(finalResId, originRes, false)
        if (typeItem != null) {
            // Falls back to updateCount only when a selected replacement resource (finalResId 0)
            // resolves to a non-Lottie item; every other resolved item is drawn by
            // updateWithResource.
            if (finalResId == null || finalResId != 0 || typeItem is LottieLikeResourceItem || !isSelected) {
                updateWithResource(count, isSelected, isUserAction, isDoubleClickDig, diggResourceId, typeItem, finalResId)
            } else {
                updateCount(count, isSelected, isUserAction, isDoubleClickDig, diggResourceId)
            }
        } else {
            // No resource item could be resolved, so the default icon path is used.
            updateCount(count, isSelected, isUserAction, isDoubleClickDig, diggResourceId)
        }
    }

    private fun updateCount(count: Int, isSelected: Boolean, isUserAction: Boolean, isDoubleClickDig: Boolean, diggResourceId: Int?) {
        val staticEmoji = context.getString(R.string.ef)

        val withContentText = isUserAction && (diggResourceId == null || diggResourceId != 0)

        val detailText = basic_action_item_text
        // When the count is positive, the formatted display count is shown; at zero, the
        // placeholder string is shown instead of a number.
        val content = formatCount(count, staticEmoji, withContentText = withContentText, baseText = detailText.text.toString())
        val textColor = if (isSelected)
            ContextCompat.getColor(context, R.color.q) else ContextCompat.getColor(context, R.color.at)
        detailText.text = content
        // Sets the view's own selected state so any state-based drawables follow the like state.
        this.isSelected = isSelected
        /* update icon */
        val iconView = basic_action_item_icon
        if (isSelected) {
            playLikeAnimation(iconView, isUserAction, isDoubleClickDig)
        } else {
            stopAnimation()
            // The unselected default icon is tinted with the same color as the text.
            iconView.setImageDrawable(TintedDrawableCache.getTintedDrawable(context, ActionIconResolver.getCommentIconRes(), textColor))
        }
        detailText.setTextColor(textColor)

        onViewReady(this)
        // Clears padding that updateWithResource may have set on an earlier bind of this reused
        // view.
        setIconPadding(0, 0)
    }

    private fun updateWithResource(
        count: Int,
        isSelected: Boolean,
        isUserAction: Boolean,
        isDoubleClickDig: Boolean,
        diggResourceId: Int?,
        typeItem: MultiLikeResourceView,
        finalResId: Int?
    ) {
        val emoji = typeItem.emojiName
        val detailText = basic_action_item_text
        val content = formatCount(count, emoji, withContentText = isUserAction, baseText = detailText.text.toString())
        // Animates only for a visible, user-driven selection on the replacement-resource path
        // (finalResId 0); a double-tap animates only when autoPlayMode is 1.
        val playAnimation = isUserAction && isSelected && isShown &&
            (ImmersiveAutoPlayOpt.autoPlayMode == 1 || !isDoubleClickDig) &&
            finalResId == 0
        if (playAnimation) {
            val iconView = basic_action_item_icon
            typeItem.toggleAnimation(
                iconView,
                playAnimation
            )
            detailText.setTextColor(typeItem.iconResId)
        } else if (isSelected) {
            val iconView = basic_action_item_icon
            typeItem.releaseAnimation(iconView)
            detailText.setTextColor(typeItem.iconResId)
        } else {
            // An unselected static resource falls back to the tinted default icon; an animated one
            // is stopped instead.
            if (typeItem is LikeResourceItem) {
                val iconView = basic_action_item_icon
                iconView.setImageDrawable(TintedDrawableCache.getTintedDrawable(context, ActionIconResolver.getCommentIconRes(), ContextCompat.getColor(context, R.color.at)))
            } else {
                // dig, but cancel
                val iconView = basic_action_item_icon
                typeItem.stopAnimation(iconView)
            }
            detailText.setTextColor(ContextCompat.getColor(context, R.color.at))
        }
        detailText.text = content
        this.isSelected = isSelected

        // Only a selected static resource from the irregular source path gets shrunk; for example,
        // 42dp and 20dp give padding (42−20)/2, about 11dp per side.
        if (typeItem is LikeResourceItem && isSelected && (finalResId == null || finalResId != 0)) {
            setIconPadding(iconSizeLarge, iconSizeSmall)
        } else {
            setIconPadding(0, 0)
        }
    }

    /**
     * Ignores withContentText and baseText; the result depends only on num and emojiName.
     */
    private fun formatCount(num: Int, emojiName: String, withContentText: Boolean, baseText: String): String {
        return if (num > 0) {
            ViewUtils.getDisplayCount(context, num.toLong())
        } else {
            emojiName
        }
    }

    private fun playLottie(path: String, autoPlay: Boolean) {
        // Clears any image asset delegate so a delegate left by an earlier resource does not
        // supply images for this asset.
        basic_action_item_icon.setImageAssetDelegate(null)
        basic_action_item_icon.playLottieAnimation(autoPlay, path)
    }

    private fun playLikeAnimation(likeView: LottieAnimationView, isUserAction: Boolean, isDoubleClickDig: Boolean) {
        visibleOnce(!isUserAction) {
            // Auto-plays only for a visible user action, and a double-tap auto-plays only when
            // autoPlayMode is 1; otherwise autoPlay is passed as false.
            val isAutoPlay = isUserAction && likeView.isShown &&
                (ImmersiveAutoPlayOpt.autoPlayMode == 1 || !isDoubleClickDig)
            // The rebrandingOptIn setting picks between the two like animation assets.
            val path = if (rebrandingOptIn) "helo_like_lottie.json" else "like_5items.json"
            playLottie(path, isAutoPlay)
        }
    }

    private fun stopAnimation() {
        basic_action_item_icon.resetLottieAnimationProgress()
    }

    private fun onViewReady(debugContext: View) {
    }

    // pads the icon so that its content shrinks from lottieSize to iconSize
    private fun setIconPadding(lottieSize: Int, iconSize: Int) {
        // Returns zero padding when iconSize is 0 or not smaller than lottieSize; shr(1) halves
        // the difference to split it between the two sides.
        val padding = if (iconSize > 0 && lottieSize > iconSize) {
            (lottieSize - iconSize).shr(1)
        } else {
            0
        }
        basic_action_item_icon.setPadding(padding, padding, padding, padding)
    }

    /**
     * Lets the companion reach LinearLayout's onAttachedToWindow, because the override below does
     * not call super itself.
     */
    fun attachToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Routes attachment through attachView so the preload helper can be notified before the base
     * implementation runs.
     */
    override fun onAttachedToWindow() {
        attachView(this)
    }

    companion object {
        @JvmStatic
        fun attachView(view: DigSectionView) {
            // FeedPreloadHelper is told about the attach only while the TempSettings flag is
            // disabled.
            if (!TempSettings.getInstance().isEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.attachToWindow()
        }
    }
}

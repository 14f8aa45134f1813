/*
 * Builds a vertical, dark-styled action bar whose layout is one of two resources chosen through
 * RebrandingHelper. The init block runs initViews once at construction, and it gives each item
 * view it finds a set of named states (color resource, icon resource and, for some, a tint) plus
 * an animator for the dig and download items. Enabling, panel alpha and detach handling are passed
 * on to ViewUtils. Label size drops from 13 to 11 when rebranding flag D is set and the text is
 * wider than maxTextWidth.
 */
package com.ss.android.buzz.section.interactionbar.refactor

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagD
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.LottieIconAnimator
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract.ActionBarSectionView
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.anim.ActionItemAnimator
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.section.other.ViewUtils
import world.social.group.video.share.R

class BuzzDarkVerticalActionBarViewNew(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBuzzActionBarViewNew(context, attributeSet, defStyleAttr), ActionBarSectionView, ImmersivePanelAware {
    /**
     * Unselected and disabled states use the same color resource id; these are resource ids, not
     * resolved colors.
     */
    val unselectedColor: Int = R.color.aw
    val disabledColor: Int = R.color.aw
    /**
     * Passed as the tint argument whenever RebrandingHelper.select returns its first option;
     * otherwise the tint is a color resource.
     */
    val tintColor: Int = -1
    val maxTextWidth: Float = 70.0f

    constructor(context: Context) : this(context, null, 0)

    /**
     * Property initializers and init blocks run in declaration order, so the fields above are
     * already set when initViews reads them; moving this block above them would hand zero values
     * to every ItemStateAttr.
     */
    init {
        initViews()
    }

    /**
     * Picks between the plain and the rebranding five-item layout resources.
     */
    override fun getLayoutId(): Int {
        return RebrandingHelper.select(R.layout.feed_buzz_card_interact_bar_dark_vertical_5items_new, R.layout.feed_buzz_card_interact_bar_dark_vertical_5items_new_rebranding)
    }

    /**
     * ViewUtils is told about the detach before the superclass runs its own detach handling.
     */
    public override fun onDetachedFromWindow() {
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }

    private fun initViews() {
        setOrientation(LinearLayout.VERTICAL)
        initDigView()
        initCommentView()
        initDownloadView()
        initRepostView()
        initShareView()
    }

    /**
     * Each init method skips its item when the view is null, so a layout without that item is
     * tolerated. The comment item gets only unselected and disabled states; the disabled one adds
     * a tint.
     */
    private fun initCommentView() {
        val commentView = this.commentView
        if (commentView != null) {
            commentView.setStateAttr("state_un_selected", ItemStateAttr(unselectedColor, ActionIconResolver.getFavIconRes()))
            commentView.setStateAttr("state_disable", ItemStateAttr(disabledColor, ActionIconResolver.getFavActiveIconRes(), RebrandingHelper.select(tintColor, R.color.aw)))
        }
    }

    private fun initRepostView() {
        val repostView = this.repostItemView
        if (repostView != null) {
            repostView.setStateAttr("state_un_selected", ItemStateAttr(unselectedColor, ActionIconResolver.getSaveTintIconRes()))
            repostView.setStateAttr("state_disable", ItemStateAttr(disabledColor, ActionIconResolver.getSaveAltIconRes(), RebrandingHelper.select(tintColor, R.color.aw)))
        }
    }

    private fun initShareView() {
        val shareView = this.shareItemView
        if (shareView != null) {
            shareView.setStateAttr("state_un_selected", ItemStateAttr(unselectedColor, ActionIconResolver.getShareActiveIconRes()))
            shareView.setStateAttr("state_disable", ItemStateAttr(disabledColor, ActionIconResolver.getRepostActiveIconRes(), RebrandingHelper.select(tintColor, R.color.aw)))
        }
    }

    /**
     * The dig item plays a Lottie animation and has a selected state with its own color, but no
     * disabled state.
     */
    private fun initDigView() {
        val digView = this.digItemView
        if (digView != null) {
            digView.setAnimator(LottieIconAnimator(ActionIconResolver.getLikeLottieFile()))
            digView.setStateAttr("state_un_selected", ItemStateAttr(unselectedColor, ActionIconResolver.getCommentTintIconRes()))
            digView.setStateAttr("state_selected", ItemStateAttr(R.color.q, ActionIconResolver.getCommentActiveIconRes()))
        }
    }

    /**
     * The animator wraps this item's own icon view and uses the same icon resource as the selected
     * state; all three states are set here.
     */
    private fun initDownloadView() {
        val downloadView = this.downloadView
        if (downloadView != null) {
            val downloadIcon = downloadView.downloadIcon
            val actionItemAnimator = ActionItemAnimator(downloadIcon)
            actionItemAnimator.setIconResId(ActionIconResolver.getLikeDefaultIconRes())
            downloadView.setAnimator(actionItemAnimator)
            downloadView.setStateAttr("state_un_selected", ItemStateAttr(unselectedColor, ActionIconResolver.getRepostTintIconRes()))
            downloadView.setStateAttr("state_selected", ItemStateAttr(R.color.b2, ActionIconResolver.getLikeDefaultIconRes(), RebrandingHelper.select(tintColor, R.color.b2)))
            downloadView.setStateAttr("state_disable", ItemStateAttr(disabledColor, ActionIconResolver.getDownloadActiveIconRes(), RebrandingHelper.select(tintColor, R.color.aw)))
        }
    }

    override fun bindData(data: BuzzActionModel) {
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }

    /**
     * Creates a fresh paint at size 13 each call, the same as the normal label size, so widths
     * compare directly with maxTextWidth.
     */
    private fun measureTextWidth(text: String): Float {
        val textPaint = TextPaint()
        textPaint.setTextSize(13.0f)
        return textPaint.measureText(text)
    }

    override fun setActionBarEnabled(enabled: Boolean) {
        ViewUtils.setActionBarEnabled(this, enabled)
    }

    /**
     * The width is always measured at size 13, whatever the view's current size. A label measuring
     * 82 exceeds 70 and gets 11; one measuring 60 keeps 13. With the flag off, the size is left
     * unchanged.
     */
    override fun adjustTextSize(text: String, view: BasicActionItemView) {
        if (rebrandingConfigFlagD) {
            view.setTextSize(if (measureTextWidth(text) > maxTextWidth) 11.0f else 13.0f)
        }
    }

    fun setWhatsAppAnimEnable(enable: Boolean) {
    }
}

package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.IrregularActionInfo
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

/**
 * A feed card's interaction bar: the like, comment, repost, share and download items that the
 * subclass's layout holds, bound from a BuzzActionModel. A click on an item goes to the presenter
 * as its action.
 */
abstract class AbsBuzzActionBarView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attributeSet, defStyleAttr), IBuzzActionBarContract.ActionBarView {

    override lateinit var presenter: IBuzzActionBarContract.ActionBarCallback
    override val ctx: Context
        get() = context

    /** 0 is the light feed theme; the others are dark. */
    protected var mThemeStyle: Int = 0
    open var inImmersive: Boolean = false
    open val likeDrawable: Int = ActionIconResolver.getLikeIconRes()
    open val shareDrawable: Int = ActionIconResolver.getShareIconRes()
    private var animEnabled = false
    private var actionModel: BuzzActionModel? = null

    var likeView: DetailActionItemView? = null
        private set
    var commentView: DetailActionItemView? = null
        private set
    var shareView: DetailActionItemView? = null
        private set
    var downloadView: DetailActionItemView? = null
        private set

    init {
        if (id == View.NO_ID) id = actionBarViewId
        View.inflate(context, getLayoutId(), this)
        findActionViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun findCachedView(id: Int): View?

    abstract fun getTagString(): String

    /** Finds the items of the inflated layout; an item that the layout lacks stays null. */
    protected open fun findActionViews() {
        likeView = findCachedView(R.id.action_bar_like) as DetailActionItemView?
        commentView = findCachedView(R.id.action_bar_comment) as DetailActionItemView?
        shareView = findCachedView(R.id.action_bar_share) as DetailActionItemView?
        downloadView = findCachedView(R.id.action_bar_download) as DetailActionItemView?
    }

    /** Hands each item's click to the presenter as its action. */
    protected open fun registerActions() {
        mapOf(
            likeView to ActionType.LIKE_VIEW, commentView to ActionType.COMMENT_VIEW, getRepostView() to ActionType.REPOST,
            shareView to ActionType.SHARE_VIEW, downloadView to ActionType.DOWNLOAD
        ).forEach { (view, type) ->
            view?.setOnClickListener {
                if (::presenter.isInitialized && isEnabled) presenter.doAction(type, null, null, false, null)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerActions()
    }

    override fun getDigView(): View? = likeView

    override fun getRepostView(): View? = findCachedView(R.id.action_bar_repost)

    open fun getSelfHeight(): Int = height

    override fun getTheme(): Int = mThemeStyle

    /** Sets the theme and recolours the items' text: dark on the light theme, white on the others. */
    open fun setTheme(theme: Int) {
        mThemeStyle = theme
        val color = if (theme == 0) ContextCompat.getColor(context, R.color.at) else Color.WHITE
        listOf(likeView, commentView, shareView, downloadView).forEach { it?.setTextColor(color) }
    }

    open fun isAnimEnabled(): Boolean = animEnabled

    open fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    /** Puts the background under each item, such as the chip that keeps the items readable over a photo. */
    fun setActionBackground(resId: Int) {
        listOf(likeView, commentView, shareView, downloadView, getRepostView()).forEach { it?.setBackgroundResource(resId) }
    }

    /** Casts a shadow of the radius, offsets and colour under the items' text. */
    fun setAnimationParams(radius: Float, dx: Float, dy: Float, color: Int) {
        listOf(likeView, commentView, shareView, downloadView).forEach { it?.primaryText?.setShadowLayer(radius, dx, dy, color) }
    }

    /** True while the share item may play its animation: enabled and on screen. */
    fun isInAnimationState(): Boolean = isAnimEnabled() && shareView?.isShown == true

    /** The share item is bound again once data is bound. */
    protected fun needRefreshShareView(): Boolean = actionModel != null && shareView != null

    /** Binds one item again from the bound model. */
    fun updateViewState(type: ActionType, animate: Boolean) {
        val model = actionModel ?: return
        refreshActionView(type, countOf(type, model), selectedOf(type, model), model.userAction, animate, model, false, null)
    }

    /** A hook for bars that theme themselves from the data; the plain bar has none. */
    open fun isSpecialCard(data: BuzzActionModel) {}

    /** Called with this bar once its data is bound. */
    protected open fun onBindView(view: View) {}

    override fun bindActionData(actionModel: BuzzActionModel) {
        this.actionModel = actionModel
        setVEnabled(true)
        setLikeView(actionModel)
        listOf(ActionType.COMMENT_VIEW, ActionType.SHARE_VIEW, ActionType.REPOST, ActionType.DOWNLOAD).forEach {
            refreshActionView(it, countOf(it, actionModel), selectedOf(it, actionModel), actionModel.userAction, false, actionModel, false, null)
        }
        onBindView(this)
    }

    open fun setLikeView(data: BuzzActionModel) {
        bindLikeView(data.digNum, data.userDig, false, AccountUtils.isLogin(), null, null, data.multiLikeResourceType)
    }

    open fun bindLikeView(
        num: Int,
        selected: Boolean,
        animate: Boolean,
        isLogin: Boolean,
        buzzActionInFo: IrregularActionInfo?,
        digResource: ReplaceDiggResource?,
        decoratorType: Int?
    ) {
        val like = likeView ?: return
        like.setImage(if (selected) ActionIconResolver.getLikeActiveIconRes() else likeDrawable)
        like.updateSelection(selected, animate && animEnabled)
        like.updateText(formatCountText(num, context.getString(R.string.dr), animate, like.text), true)
    }

    open fun bindShareView(number: Int, isSelected: Boolean, actionControl: InteractionSwitches?, animateCount: Boolean) {
        shareView?.let {
            it.isEnabled = actionControl?.isShareEnabled() ?: true
            it.setImage(shareDrawable)
            it.setText(formatCountText(number, context.getString(R.string.au2), animateCount, it.text))
        }
    }

    /** Puts the like item back to its unselected, still look. */
    fun resetLikeView() {
        likeView?.let {
            it.resetAnimation()
            it.setImage(likeDrawable)
        }
    }

    /** The count as the bar shows it; no count shows the item's label. */
    fun formatCountText(num: Int, label: String?, animate: Boolean, currentText: String?): String =
        if (num > 0) CountFormatter.formatCount(context, num) else label ?: currentText.orEmpty()

    override fun refreshActionView(
        actionType: ActionType,
        likeCount: Int,
        shadow: Boolean,
        interactionSwitchesSwitches: InteractionSwitches?,
        animate: Boolean,
        actionModel: BuzzActionModel?,
        isNeedAnim: Boolean,
        hidePanelMode: Int?
    ) {
        val switches = interactionSwitchesSwitches
        when (actionType) {
            ActionType.LIKE_VIEW ->
                bindLikeView(likeCount, shadow, animate, AccountUtils.isLogin(), null, null, actionModel?.multiLikeResourceType)
            ActionType.COMMENT_VIEW -> bindCount(commentView, likeCount, R.string.a05, switches?.isCommentEnabled() ?: true)
            ActionType.SHARE_VIEW -> bindShareView(likeCount, shadow, switches, animate)
            ActionType.REPOST -> bindCount(getRepostView() as? DetailActionItemView, likeCount, R.string.buzz_ugc_repost, switches?.isRepostEnabled() ?: true)
            ActionType.DOWNLOAD -> downloadView?.let {
                it.isEnabled = switches?.isSaveEnabled() ?: true
                it.updateSelection(shadow, animate)
            }
            else -> Unit
        }
    }

    private fun bindCount(item: DetailActionItemView?, count: Int, labelRes: Int, enabled: Boolean) {
        item ?: return
        item.isEnabled = enabled
        item.setText(formatCountText(count, context.getString(labelRes), false, item.text))
    }

    override fun updateActionState(actionType: ActionType, selected: Boolean, count: Long) {
        val model = actionModel ?: return
        refreshActionView(actionType, count.toInt(), selected, model.userAction, true, model, false, null)
    }

    private fun countOf(type: ActionType, model: BuzzActionModel): Int = when (type) {
        ActionType.LIKE_VIEW -> model.digNum
        ActionType.COMMENT_VIEW -> model.commentNum
        ActionType.SHARE_VIEW -> model.shareNum
        ActionType.REPOST -> model.repostNum
        else -> 0
    }

    private fun selectedOf(type: ActionType, model: BuzzActionModel): Boolean = when (type) {
        ActionType.LIKE_VIEW -> model.userDig
        ActionType.DOWNLOAD -> model.hasDownload
        else -> false
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setVVisibility(visibility: Int) {
        this.visibility = visibility
    }

    companion object {
        /** The id that a card finds its action bar under, inside the bar's container. */
        @JvmField
        val actionBarViewId: Int = R.id.section_action_bar_view
    }
}

/*
 * Dark-themed interaction bar for immersive cards, built on the feed action bar. Binding stores
 * the model and picks a dark focused or unfocused state and theme from the user action. This
 * happens before the base class binds. It then records whether the user action is enabled and
 * interactive.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver

open class BuzzDarkActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzActionBarViewV2(context, attrs, defStyleAttr), ImmersiveActionBarContract.ActionBarSectionView {

    override var inImmersive: Boolean = true

    override val shareDrawable: Int = ActionIconResolver.getShareRegionIconRes()

    private var actionBarData: BuzzActionModel? = null

    private var enabledFlag = true
    private var interactive = true
    private var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS // 默认深色模式

    /**
     * After animation is toggled, the share view is refreshed only when the base class reports
     * that it needs it.
     */
    open fun setWhatsAppAnimEnable(enable: Boolean) {
        setAnimEnable(enable)
        if (needRefreshShareView()) {
            updateViewState(IBuzzActionBarContract.ActionType.SHARE_VIEW, true)
        }
    }

    /**
     * Returns nothing; a focused user action sets DARK_FOCUS and theme 2, any other sets
     * DARK_UNFOCUS and theme 3.
     */
    override fun isSpecialCard(data: BuzzActionModel) {
        val themeStyle: Int
        if (data.userAction.isFocused()) {
            cardState = ImmersiveCardState.DARK_FOCUS
            themeStyle = 2
        } else {
            cardState = ImmersiveCardState.DARK_UNFOCUS
            themeStyle = 3
        }
        setTheme(themeStyle)
    }

    /**
     * The theme is chosen before super.bindActionData, so it is already applied when the base
     * class binds; the enabled and interactive flags are read afterward from the same model.
     */
    override fun bindActionData(data: BuzzActionModel) {
        actionBarData = data
        isSpecialCard(data)
        super.bindActionData(data)
        enabledFlag = data.userAction.isEnabled()
        interactive = data.userAction.isInteractive()
    }
}

/*
 * Immersive-mode action bar that records the bound data and picks a dark focused or unfocused
 * theme from it before the base class binds. It then caches whether commenting and reposting are
 * allowed. It keeps its own immersive flag, starting true, behind the getInImmersive and
 * setInImmersive overrides.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.contract.ImmersiveContract
import com.ss.android.buzz.section.interactionbar.BuzzActionBarData
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2New
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import world.social.group.video.share.R

/**
 * 沉浸态 actionbar
 */
open class BuzzDarkActionBarViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BuzzActionBarViewV2New(context, attrs, defStyle), ImmersiveContract.ImmersiveStateAware {
    var currentData: BuzzActionBarData? = null
    var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS

    private var inImmersive2 = true

    override fun getLayoutId(): Int {
        return R.layout.d3
    }

    var commentEnabled = true
        private set

    var repostEnabled = true
        private set

    open fun setWhatsAppAnimEnable(enable: Boolean) {
        setAnimEnable(enable)
        // The share view state is only forced on when the animation ends up enabled. Disabling the
        // animation leaves the current share view state untouched.
        if (isAnimEnabled()) {
            setShareViewState(IBuzzActionBarContract.ActionType.SHARE_VIEW, true)
        }

    }

    override fun bindData(data: BuzzActionBarData) {
        currentData = data
        // Runs before super.bindData so that cardState and the theme already reflect this data
        // when the base bind runs.
        hasImageContent(data)

        super.bindData(data)

        commentEnabled = data.interactionConfig.isCommentEnabled
        repostEnabled = data.interactionConfig.isRepostEnabled
    }

    override fun getInImmersive(): Boolean{
        return inImmersive2
    }

    override fun setInImmersive(value: Boolean) {
        inImmersive2 = value
    }

    open fun hasImageContent(data: BuzzActionBarData) {
        // For example, isFocused true gives DARK_FOCUS with theme 2, and false gives DARK_UNFOCUS
        // with theme 3.
        when (data.isFocused) {
            true -> {
                cardState = ImmersiveCardState.DARK_FOCUS
                setTheme(2)
            }
            false -> {
                cardState = ImmersiveCardState.DARK_UNFOCUS
                setTheme(3)
            }
        }
    }
}

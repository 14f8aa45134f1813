package com.bytedance.mediachooser.view.selected

/** What the selected-media banner asks of the chooser page: reorder, drop, or go on to a next step. */
interface SelectedBannerOperationListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onItemRemoved(position: Int)

    /** The user is done; strategyClass names the next step to run with the selection, null the page's own. */
    fun onNextStep(strategyClass: String?)
}

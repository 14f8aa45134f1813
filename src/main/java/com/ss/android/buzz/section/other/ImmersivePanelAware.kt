package com.ss.android.buzz.section.other

/**
 * A view on an immersive card's overlay panel: the page shows or hides the panel, fades it, and
 * tells it when the list stops scrolling.
 */
interface ImmersivePanelAware {
    /** A view that shows and hides itself otherwise (the action bar) keeps its visibility. */
    fun setImmersivePanelVisible(visible: Boolean) {}

    fun setImmersivePanelAlpha(alpha: Float)

    fun setScrollIdle(idle: Boolean) {}
}

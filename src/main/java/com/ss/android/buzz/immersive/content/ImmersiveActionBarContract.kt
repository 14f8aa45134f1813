package com.ss.android.buzz.immersive.content

import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

/**
 * The immersive feed's action bar.
 */
interface ImmersiveActionBarContract {
    /** A bar that the immersive card holds as its action bar section. */
    interface ActionBarSectionView : IBuzzActionBarContract.ActionBarView
}

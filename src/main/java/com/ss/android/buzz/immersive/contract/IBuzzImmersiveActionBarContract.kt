package com.ss.android.buzz.immersive.contract

import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract

/** The older immersive card's action bar. */
interface IBuzzImmersiveActionBarContract {
    interface IView : ImmersiveActionBarContract.ActionBarSectionView
}

package com.ss.android.buzz.immersive.contract

import com.ss.android.buzz.immersive.content.header.BuzzImmersiveHeaderView

/** The older immersive card's author head. */
interface IBuzzImmersiveHeaderContact {
    interface IView : BuzzImmersiveHeaderView {
        /** Empties the head before the card is bound again. */
        fun clear()
    }
}

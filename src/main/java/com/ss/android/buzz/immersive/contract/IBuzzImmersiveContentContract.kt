package com.ss.android.buzz.immersive.contract

import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks

/** The older immersive card's text content. */
interface IBuzzImmersiveContentContract {
    interface IView : ImmersiveContentCallbacks.ContentCallback
}

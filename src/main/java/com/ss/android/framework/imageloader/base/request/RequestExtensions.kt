/*
 * Extension functions on a pending request that set its options and callback and then submit it.
 * Each setter returns the same Pending so calls can chain, and into ends the chain.
 */
package com.ss.android.framework.imageloader.base.request

import android.widget.ImageView
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback

/**
 * The chain a view builds a load with: loader.with(view).load(source).options(...).callback(...).into(view).
 */
object RequestExtensions {
    fun ImageLoader.Requests.Pending.options(option: ImageOption): ImageLoader.Requests.Pending {
        request.option.update(option)
        return this
    }

    /**
     * A null callback clears any callback set before.
     */
    fun ImageLoader.Requests.Pending.callback(callback: DrawableCallback?): ImageLoader.Requests.Pending {
        request.callback = callback
        return this
    }

    fun ImageLoader.Requests.Pending.into(view: ImageView) {
        // Nothing loads before this call, and into returns nothing, so no further options can be
        // chained after it.
        loader.submit(request, view)
    }
}

/*
 * Holds the load-more footer's display state, which starts as NORMAL, and optional text. It always
 * routes rendering to LoadFooterViewBinder, whatever the position or context.
 */
package com.ss.android.buzz.feed.framework.headerfooter

import com.bytedance.i18n.android.jigsaw.JigsawContext
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder

class LoadFooterModel : BaseFooterModel() {

    var state: LoadState = LoadState.NORMAL

    var text: String? = null

    override fun getBinderClass(
        position: Int,
        jigsawContext: JigsawContext
    ): Class<out AbsItemViewBinder<LoadFooterModel, *>> {
        // The binder is fixed, so every footer model in every position is drawn by the same binder
        // class.
        return LoadFooterViewBinder::class.java
    }

    enum class LoadState {
        MORE,
        NOMORE,
        LOADING,
        ERROR,
        NORMAL,
        HIDE
    }
}

package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

/**
 * Makes the chooser that asks whether a video is shared as a link or as a file; the chooser
 * hands back the strategy picked, or cancelStrategy.
 */
interface ChooserFactory {
    fun createChooser(
        context: Context,
        textShareStrategy: IShareStrategy,
        videoShareStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareChooser

    fun create(
        context: Context,
        textShareStrategy: IShareStrategy,
        videoShareStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareChooser = createChooser(context, textShareStrategy, videoShareStrategy, cancelStrategy)
}

/*
 * Builds the dialog-backed ShareChooserImpl, handing it the context and all three strategies
 * unchanged, so the chooser can resume with whichever strategy the user's choice selects.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

@ServiceBinding(ChooserFactory::class)
class ChooserFactoryImpl : ChooserFactory {

    override fun createChooser(
        context: Context,
        textShareStrategy: IShareStrategy,
        videoShareStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareChooser {
        return ShareChooserImpl(
            context,
            textShareStrategy,
            videoShareStrategy,
            cancelStrategy
        )
    }
}

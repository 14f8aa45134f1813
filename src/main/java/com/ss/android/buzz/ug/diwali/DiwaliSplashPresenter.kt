package com.ss.android.buzz.ug.diwali

import com.bytedance.i18n.di.ServiceBinding

/** Shows the fireworks as a [DiwaliSplashDialog] over the top activity. */
@ServiceBinding(TextShareTransformer::class)
class DiwaliSplashPresenter : TextShareTransformer {
    override fun show() = DiwaliSplashDialog().show()
}

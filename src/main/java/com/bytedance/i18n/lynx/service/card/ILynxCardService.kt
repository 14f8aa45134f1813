package com.bytedance.i18n.lynx.service.card

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.bdlynx.template.TemplateLoadListener
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.LynxViewBuilder

/**
 * Makes the Lynx view of a card from its data, and releases it when the card goes.
 */
interface ILynxCardService {
    fun createLynxView(
        context: Context,
        pigeonEvent: String,
        card: LynxData,
        cardId: String,
        lynxContainer: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        query: Map<String, Any>,
        templateListener: TemplateLoadListener?,
        debugMode: Boolean,
        builder: LynxViewBuilder.() -> Unit = {}
    ): BDLynxView

    fun releaseLynxView(lifecycleOwner: LifecycleOwner, cardName: String, cardType: String, lynxView: BDLynxView, cardId: String)
}

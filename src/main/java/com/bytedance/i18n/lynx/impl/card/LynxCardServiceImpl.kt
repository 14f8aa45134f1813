/*
 * Builds a card's view in a fixed order: the injector modules, then the caller's builder block,
 * then the view and its start data, then a template load that renders into the view when it
 * completes. The view is returned before the template arrives, so callers learn the outcome only
 * through templateListener.
 */
package com.bytedance.i18n.lynx.impl.card

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.card.ILynxCardService
import com.bytedance.i18n.lynx.service.card.LynxData
import com.bytedance.i18n.lynx.service.injector.LynxBuilderInjector
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.TemplateLoadListener
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.LynxViewBuilder
import org.json.JSONObject

/**
 * Makes a card's view, with the modules that each LynxBuilderInjector adds for a page; then loads
 * its template (group = bundle path, card = entry name) through BDLynx and renders it with the
 * card's data and the query.
 */
@ServiceBinding(service = ILynxCardService::class)
class LynxCardServiceImpl : ILynxCardService {
    override fun createLynxView(
        context: Context,
        pigeonEvent: String,
        card: LynxData,
        cardId: String,
        lynxContainer: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        query: Map<String, Any>,
        templateListener: TemplateLoadListener?,
        debugMode: Boolean,
        builder: LynxViewBuilder.() -> Unit
    ): BDLynxView {
        val viewBuilder = LynxViewBuilder()
        (lifecycleOwner as? Fragment)?.let { page ->
            ClassRegistry.iterator(LynxBuilderInjector::class.java).forEach { it.registerModules(viewBuilder, page) }
        }
        // The caller's block runs after every injector has registered, so it sees their modules
        // already on the builder.
        viewBuilder.builder()
        val view = BDLynxView(context)
        // Missing or empty raw data starts from an empty object. Raw data that is not valid JSON
        // makes the JSONObject constructor throw here.
        val initData = JSONObject(card.rawData?.takeIf { it.isNotEmpty() } ?: "{}")
        // Query entries are merged into the data and replace matching keys: raw data {"a":1} with
        // query b=2 renders {"a":1,"b":2}.
        query.forEach { (key, value) -> initData.put(key, value) }
        // A missing bundle path or entry name is passed as an empty string.
        BDLynx.loadTemplate(card.bundlePath ?: "", card.entryName ?: "", null, object : TemplateCallback() {
            override fun onSuccess(template: CachedTemplate) {
                // Renders only on success, with an empty base URL when the card has no template
                // URL; the listener is told after rendering.
                view.lynxView.renderTemplateWithBaseUrl(template.template, initData.toString(), card.templateUrl ?: "")
                templateListener?.onLoadSuccess(template)
            }

            override fun onFailure(errCode: Int) {
                // On failure nothing is rendered, and the view stays empty.
                templateListener?.onLoadFailed(errCode)
            }
        })
        return view
    }

    /**
     * Only detaches the view from its parent; the other arguments are not read.
     */
    override fun releaseLynxView(
        lifecycleOwner: LifecycleOwner,
        cardName: String,
        cardType: String,
        lynxView: BDLynxView,
        cardId: String
    ) {
        (lynxView.parent as? ViewGroup)?.removeView(lynxView)
    }
}

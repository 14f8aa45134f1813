/*
 * Implements the card loader service around one activity-scoped LynxViewModel. loadCard requests a
 * Lynx template and writes each template it receives into the model. prefetchCard fetches card
 * data in a background coroutine and stores only successful results in the same model. Template
 * loading waits for the template registry when it is not yet loaded, and a LynxLoadEvent is
 * reported only in that waiting path.
 */
package com.bytedance.i18n.lynx.impl.page

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.impl.event.LynxLoadEvent
import com.bytedance.i18n.lynx.impl.page.provider.data.CardNetworkRequester
import com.bytedance.i18n.lynx.impl.page.viewmodel.LynxViewModel
import com.bytedance.i18n.lynx.service.page.CardLoaderApi
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.lynx.render.LynxCardRenderer
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.sdk.bdlynx.template.TemplateLoadListener
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@ServiceBinding(service = CardLoaderApi::class)
class LynxCardLoader : CardLoaderApi {
    /**
     * Builds a LynxLoadEvent from the arguments and hands it to AsyncEventDispatcher. Callers pass
     * the duration in milliseconds.
     */
    private fun reportLoad(
        position: String,
        packageId: String,
        cardId: String,
        duration: Long,
        success: Boolean
    ) {
        LynxLoadEvent().apply {
            setPosition(position)
            setPackageId(packageId)
            setCardId(cardId)
            setSuccess(success)
            setDuration(duration)
            AsyncEventDispatcher.dispatch(this)
        }
    }

    override fun loadCard(
        activity: AppCompatActivity,
        packageId: String,
        cardId: String,
        apiPath: String,
        apiParam: String,
        position: String
    ) {
        val start = System.currentTimeMillis()
        // ViewModelProvider on the activity returns the same LynxViewModel for repeated calls with
        // that activity, so loadCard and prefetchCard write to one shared model.
        val model = ViewModelProvider(activity).get(LynxViewModel::class.java)
        // Both template callbacks push the template into the model, so one load may set it twice.
        // Status updates are ignored.
        val listener = object : TemplateLoadListener() {
            override fun onTemplateLoaded(template: CachedTemplate) {
                model.setTemplate(template)
            }

            override fun onTemplateReady(template: CachedTemplate) {
                model.setTemplate(template)
            }

            override fun onLoadStatus(status: Int) {
            }
        }
        // If the registry is already loaded, the template load starts at once and no event is
        // reported.
        if (ClassRegistry.getService(LynxTemplateRegistry::class.java, 665, 1).isLoaded) {
            LynxCardRenderer.loadTemplate(position, packageId, cardId, listener)
        } else {
            ClassRegistry.getService(LynxTemplateRegistry::class.java, 665, 1).addCallback(object : LynxTemplateCallback {
                override fun onSuccess() {
                    LynxCardRenderer.loadTemplate(position, packageId, cardId, listener)
                    // The duration runs from the start of loadCard to the registry's success
                    // callback. For example, a start at 1000 ms and a callback at 1250 ms reports
                    // 250. It excludes the template load, which only begins here.
                    reportLoad(position, packageId, cardId, System.currentTimeMillis() - start, true)
                }

                override fun onFailure(message: String) {
                    // When the registry fails, no template load is attempted; only a failed event
                    // is sent.
                    reportLoad(
                        position,
                        packageId,
                        cardId,
                        System.currentTimeMillis() - start,
                        false
                    )
                }
            })
        }
    }

    override fun prefetchCard(
        activity: AppCompatActivity,
        packageId: String,
        cardId: String,
        apiPath: String,
        apiParam: String,
        lynxVersion: String,
        position: String
    ) {
        val lynxViewModel = ViewModelProvider(activity).get(LynxViewModel::class.java)
        val dataSource = CardNetworkRequester()
        // A new, unretained scope is created on each call, so the launched work cannot be
        // cancelled from here.
        CoroutineScope(ThreadPools.getCoroutineContext()).launch {
            // Only the first value the flow emits is used. Any non-success result is dropped
            // without notice.
            val result = dataSource.fetchCardData(apiPath, apiParam, packageId, cardId, lynxVersion, position)
                .first()
            if (result is Result2.Success) {
                lynxViewModel.setCardData(packageId, cardId, apiParam, result)
            }
        }
    }
}

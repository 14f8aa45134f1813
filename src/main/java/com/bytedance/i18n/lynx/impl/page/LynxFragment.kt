/*
 * Builds a frame that holds a container for the Lynx view, with a status view over it. Once the
 * view exists, it runs loadPage, which shows loading and then shows the template at once if BDLynx
 * is set up, or after the template registry's callback reports success. showTemplate swaps any
 * earlier Lynx view for a new one from the card service, and the template listener hides the
 * status or shows the error. Retry runs loadPage again, and updateData forwards request results to
 * the current view.
 */
package com.bytedance.i18n.lynx.impl.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.impl.page.view.LynxPageStatusView
import com.bytedance.i18n.lynx.service.card.ILynxCardService
import com.bytedance.i18n.lynx.service.card.LynxData
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.template.TemplateLoadListener
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.common.result.Result2
import org.json.JSONObject

/**
 * The page of a Lynx route: shows the template that its arguments name ("url", or "package_id"
 * and "card_id", with "init_data"), loading until the template is there and an error with retry
 * when it fails. The other arguments go to the template as its query.
 */
class LynxFragment : BuzzBaseFragment() {
    private var container: FrameLayout? = null
    private var statusView: LynxPageStatusView? = null
    private var lynxView: BDLynxView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // The container is added first, so the status view, added later, draws on top of the Lynx
        // view in the frame.
        this.container = FrameLayout(inflater.context).also { root.addView(it) }
        statusView = LynxPageStatusView(inflater.context).also {
            root.addView(it)
            // Retry repeats the whole load, including the wait for BDLynx set-up.
            it.setRetryClickAction { loadPage() }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage()
    }

    private fun loadPage() {
        statusView?.showLoading()
        if (BDLynx.isInitialized) {
            showTemplate()
            return
        }
        // Until BDLynx is set up, the page waits on the registry's callback; a failure shows the
        // error with retry and no template.
        ClassRegistry.require(LynxTemplateRegistry::class.java, 665, 1).addCallback(object : LynxTemplateCallback {
            override fun onSuccess() {
                showTemplate()
            }

            override fun onFailure(message: String) {
                statusView?.showError()
            }
        })
    }

    private fun showTemplate() {
        // A fragment with no context returns here, and the status view stays on loading.
        val context = context ?: return
        val args = arguments
        // Missing arguments fall back to empty strings, and to "{}" for the start data.
        val data = LynxData(
            templateUrl = args.getBundleString("url", ""),
            bundlePath = args.getBundleString("package_id", ""),
            entryName = args.getBundleString("card_id", ""),
            initData = args.getBundleString("init_data", "{}")
        )
        val query = mutableMapOf<String, Any>()
        // Every argument with a value goes into the query as a string, including url and the ids;
        // for example, package_id "p" gives query["package_id"] = "p". Null values are skipped.
        args?.keySet()?.forEach { key -> args.get(key)?.let { query[key] = it.toString() } }
        // Drops the previous view first, so a retry replaces the view rather than stacking a
        // second one in the container.
        release()
        lynxView = ClassRegistry.require(ILynxCardService::class.java, 641, 1).createLynxView(
            context,
            "lynx_page",
            data,
            data.entryName ?: "",
            container,
            this,
            query,
            object : TemplateLoadListener {
                override fun onLoadSuccess(cache: CachedTemplate) {
                    statusView?.hide()
                }

                override fun onLoadFailed(errorCode: Int) {
                    statusView?.showError()
                }
            },
            BDLynx.isInitialized
        ).also { container?.addView(it) }
    }

    /** Removes the page's Lynx view. */
    fun release() {
        lynxView?.let { container?.removeView(it) }
        lynxView = null
    }

    /** Sends the data that the page's request returned to the template, as "onDataUpdate". */
    fun updateData(data: Result2<JSONObject>) {
        val map = JavaOnlyMap()
        // For any other kind of result, nothing is sent.
        when (data) {
            is Result2.Success -> map.put("data", data.data.toString())
            is Result2.Error -> map.put("error", data.exception.message ?: "")
            else -> return
        }
        // Does nothing while the page has no Lynx view, such as before showTemplate or after
        // release.
        lynxView?.sendGlobalEvent("onDataUpdate", JavaOnlyArray().apply { pushMap(map) })
    }
}

// Stand-in for the maker's JS bridge SDK: keeps the bridge modules (for all pages, or for one web
// view), takes a page's calls {"func", "params", "callback_id"} through the JavaScript interface
// "JS2NativeBridge" (or a "bytedance://call?message=" URL), calls the module method of that name
// with its parameters filled from the call, and hands results and events back to the page.
package com.bytedance.sdk.bridge.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.webview.BridgeWebView
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.d
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

object JsBridgeManager {
    const val INTERFACE_NAME = "JS2NativeBridge"
    private val globalModules = CopyOnWriteArrayList<Any>()
    private val webViewModules = HashMap<WebView, CopyOnWriteArrayList<Any>>()
    private val eventPrivileges = HashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The app's own bridge setup, run once, before the first page is registered. */
    private val initialized by lazy { ServiceManager.getService(BridgeService::class.java)?.initBridgeSDK(); true }

    @JvmOverloads
    fun registerWebView(webView: WebView, lifecycle: Lifecycle? = null) {
        initialized
        synchronized(webViewModules) { webViewModules.getOrPut(webView) { CopyOnWriteArrayList() } }
        webView.addJavascriptInterface(PageCalls(webView), INTERFACE_NAME)
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unregisterWebView(webView)
        })
    }

    fun unregisterWebView(webView: BridgeWebView) = unregisterWebView(webView.getWebView())

    fun unregisterWebView(webView: WebView) {
        synchronized(webViewModules) { webViewModules.remove(webView) }
        webView.removeJavascriptInterface(INTERFACE_NAME)
    }

    fun registerModule(module: Any, webView: WebView) {
        synchronized(webViewModules) { webViewModules.getOrPut(webView) { CopyOnWriteArrayList() }.add(module) }
    }

    /** A module for every page, until the lifecycle (when given) is destroyed. */
    @JvmOverloads
    fun register(module: Any, lifecycle: Lifecycle? = null) {
        globalModules.add(module)
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) globalModules.remove(module)
        })
    }

    fun setEventPrivilege(event: String, privilege: String) {
        synchronized(eventPrivileges) { eventPrivileges[event] = privilege }
    }

    fun getEventPrivilege(event: String): String? = synchronized(eventPrivileges) { eventPrivileges[event] }

    /** Takes one call message from a page; false when no module has a method of that name. */
    fun handleMessage(webView: WebView, message: String): Boolean {
        val call = JSONObject(message)
        return call(webView, call.optString("func"), call.optJSONObject("params") ?: JSONObject(), call.optString("callback_id"))
    }

    fun call(webView: WebView?, name: String, params: JSONObject, callbackId: String): Boolean {
        val modules = ArrayList<Any>()
        if (webView != null) synchronized(webViewModules) { webViewModules[webView]?.let { modules.addAll(it) } }
        modules.addAll(globalModules)
        for (module in modules) {
            val method = module.javaClass.methods.asSequence().mapNotNull { annotated(it) }.firstOrNull { methodName(it) == name } ?: continue
            val context = BridgeContext(webView, callbackId)
            try {
                method.invoke(module, *arguments(method, params, context))
            } catch (e: InvocationTargetException) {
                context.callback(BridgeResult.createErrorResult("bridge method $name failed: ${e.targetException}"))
            }
            return true
        }
        sendCallback(webView, callbackId, BridgeResult.createErrorResult("no bridge method $name"))
        return false
    }

    fun sendCallback(webView: WebView?, callbackId: String?, result: BridgeResult) {
        if (callbackId.isNullOrEmpty()) return
        evaluate(webView, "window.JSBridge && JSBridge.onCallback(${JSONObject.quote(callbackId)}, ${result.toJSON()})")
    }

    fun sendEvent(event: String, data: JSONObject?, webView: WebView?) {
        evaluate(webView, "window.JSBridge && JSBridge.onEvent(${JSONObject.quote(event)}, ${data ?: JSONObject()})")
    }

    private fun evaluate(webView: WebView?, script: String) {
        webView ?: return
        mainHandler.post { webView.evaluateJavascript(script, null) }
    }

    /** The declaration of the method that carries its bridge annotations: its own, or the one that it overrides. */
    private fun annotated(method: Method): Method? =
        generateSequence<Class<*>>(method.declaringClass) { it.superclass }
            .flatMap { sequenceOf(it) + it.interfaces.asSequence() }
            .mapNotNull { runCatching { it.getDeclaredMethod(method.name, *method.parameterTypes) }.getOrNull() }
            .firstOrNull { methodName(it) != null }

    private fun methodName(method: Method): String? =
        method.getAnnotation(BridgeMethod::class.java)?.value
            ?: method.getAnnotation(com.bytedance.sdk.bridge.a.c::class.java)?.a

    private fun arguments(method: Method, params: JSONObject, context: BridgeContext): Array<Any?> {
        val types = method.parameterTypes
        return Array(types.size) { i ->
            val type = types[i]
            val annotations = method.parameterAnnotations[i]
            val param = annotations.filterIsInstance<BridgeParam>().firstOrNull()
            val key = param?.value ?: annotations.filterIsInstance<com.bytedance.sdk.bridge.a.d>().firstOrNull()?.a
            when {
                key == null && d::class.java.isAssignableFrom(type) -> context
                key == null -> primitiveDefault(type)
                type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType ->
                    params.optBoolean(key, param?.defaultBoolean ?: false)
                type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> params.optInt(key, param?.defaultInt ?: 0)
                type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType ->
                    if (params.has(key)) params.optLong(key) else if (type.isPrimitive) 0L else null
                type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> params.optDouble(key, 0.0)
                type == String::class.java -> if (params.has(key)) params.optString(key) else param?.defaultString ?: ""
                type == JSONObject::class.java -> params.optJSONObject(key)
                type == JSONArray::class.java -> params.optJSONArray(key)
                else -> params.opt(key)
            }
        }
    }

    private fun primitiveDefault(type: Class<*>): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Double::class.javaPrimitiveType -> 0.0
        else -> null
    }

    private class PageCalls(private val webView: WebView) {
        @JavascriptInterface
        fun call(message: String) {
            mainHandler.post { handleMessage(webView, message) }
        }
    }
}

package com.bytedance.i18n.calloflayer.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.popup.layer.IPopupLayer
import com.bytedance.i18n.business.popup.layer.PopupLayerDialog
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.core.interceptor.Interceptor
import com.bytedance.i18n.calloflayer.core.interceptor.InterceptorRegistry
import com.bytedance.i18n.calloflayer.core.lifecycle.LifecycleDispatcher
import com.bytedance.i18n.calloflayer.core.listener.LayerViewListener
import com.bytedance.i18n.calloflayer.core.listener.ViewListener
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The layer manager. Managed layers wait in a queue ordered by priority (highest first, equal
 * priorities in arrival order) and show one at a time, each only on a path it allows; unmanaged
 * layers show at once. Dismissing the current layer, or a change of path, shows the next one.
 * Interceptors may block a layer's show (it is dropped) or defer its dismissal (it stays).
 */
object CallOfLayer {

    private val queue = ArrayList<CallOfLayerDialog>()

    private var current: CallOfLayerDialog? = null

    private var currentHostId: String? = null

    private var lastHostId: String? = null

    private val interceptors = InterceptorRegistry()

    private val viewListeners = ArrayList<ViewListener>()

    private val layerListeners = ArrayList<LayerViewListener>()

    private var currentActivityHashCode: Int = -1

    private var initialized = false

    /**
     * Starts following which activity and fragment are visible, once the application is known, so
     * that the current path is the visible [com.bytedance.i18n.calloflayer.core.host.LayerHost].
     */
    fun ensureInit() {
        if (initialized) {
            return
        }
        val application = AppContextHolder.getInstance().getApplication() ?: return
        initialized = true
        val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                LifecycleDispatcher.dispatchFragmentVisibility(f, true)
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                LifecycleDispatcher.dispatchFragmentVisibility(f, false)
            }
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }

            override fun onActivityResumed(activity: Activity) {
                LifecycleDispatcher.dispatchActivityVisibility(activity, true)
            }

            override fun onActivityPaused(activity: Activity) {
                LifecycleDispatcher.dispatchActivityVisibility(activity, false)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun show(dialog: CallOfLayerDialog) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(dialog) }
            return
        }
        ensureInit()
        eachLayerListener { it.onViewCreated(dialog) }
        if (!dialog.config.isManaged) {
            dialog.show()
            eachLayerListener { it.onPathChanged(dialog, currentPath(), "") }
            return
        }
        if (dialog === current || queue.contains(dialog) || !dialog.shouldShow()) {
            return
        }
        val index = queue.indexOfFirst { it.priority < dialog.priority }
        if (index < 0) queue.add(dialog) else queue.add(index, dialog)
        current?.let { showing ->
            viewListeners.forEach { it.onLayerConflicted(dialog, showing) }
            eachLayerListener { it.onViewAdded(dialog, showing) }
        }
        showNext()
    }

    fun tryShow(dialog: CallOfLayerDialog) = show(dialog)

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.addInterceptor(interceptor)
    }

    fun addViewListener(listener: ViewListener) {
        viewListeners.add(listener)
    }

    /** A listener may remove itself from within its callback. */
    fun addListener(listener: LayerViewListener) {
        layerListeners.add(listener)
    }

    fun removeListener(listener: LayerViewListener) {
        layerListeners.remove(listener)
    }

    private fun eachLayerListener(block: (LayerViewListener) -> Unit) = layerListeners.toList().forEach(block)

    private val popupLayers = HashMap<IPopupLayer, CallOfLayerDialog>()

    /** A popup layer takes its turn as a layer of its own config, priority and paths. */
    fun show(layer: IPopupLayer) = show(popupLayers.getOrPut(layer) { PopupLayerDialog(layer) })

    fun dismiss(layer: IPopupLayer) {
        popupLayers.remove(layer)?.let { dismiss(it) }
    }

    /**
     * Queues the layer as [show] does; onDropped runs when a managed layer will not show because it
     * already waits or shows, or declines to show.
     */
    fun enqueue(dialog: CallOfLayerDialog, onDropped: () -> Unit = {}) {
        if (dialog.config.isManaged && (dialog === current || queue.contains(dialog) || !dialog.shouldShow())) {
            onDropped()
        } else {
            show(dialog)
        }
    }

    fun dismiss(dialog: CallOfLayerDialog) {
        if (dialog === current) {
            if (interceptors.isDeferredByInterceptor(dialog)) {
                return
            }
            current = null
            dialog.onDismissed()
            viewListeners.forEach { it.onLayerDismissed(dialog) }
            eachLayerListener { it.onViewDestroyed(dialog) }
            showNext()
        } else {
            queue.remove(dialog)
            eachLayerListener { it.onViewDestroyed(dialog) }
        }
    }

    /** Drops the queued layers and dismisses the one that shows. */
    fun dismissAll() {
        queue.clear()
        current?.let { dismiss(it) }
    }

    /**
     * Called when a layer goes away for good, such as on destroy: it leaves the queue, or, if it
     * shows, ends as a dismissal.
     */
    fun unregister(dialog: CallOfLayerDialog) {
        dismiss(dialog)
    }

    /** [unregister] and [dismiss] under the names some layers call. */
    fun removeLayer(dialog: CallOfLayerDialog) = unregister(dialog)
    fun removeView(dialog: CallOfLayerDialog) = unregister(dialog)

    /** [show] under the name some layers call. */
    fun addLayer(dialog: CallOfLayerDialog) = show(dialog)

    fun onLayerDismissed(dialog: CallOfLayerDialog) = dismiss(dialog)

    /**
     * Looks again for a queued layer that may show now.
     */
    fun refresh() {
        showNext()
    }

    /**
     * The main page is gone: the queued layers are dropped and the current one is forgotten.
     */
    fun release() {
        queue.clear()
        current = null
    }

    fun currentLayer(): CallOfLayerDialog? = current

    fun getCurrentLayer(): CallOfLayerDialog? = current

    /** Where a report happens: the layer that shows, or the page when none shows. */
    fun layerState(): String = current?.getDialogName() ?: currentPath()

    /** The id of the visible host, or an empty path where no host is visible. */
    fun currentPath(): String = currentHostId ?: ""

    /**
     * Called with the id of the host that became visible, or with no id when a host is hidden.
     * The current layer hears of the change; a queued layer may now show.
     */
    fun setCurrentHostId(hostId: String? = null) {
        val lastPath = currentHostId
        currentHostId = hostId
        if (lastPath != hostId) {
            lastHostId = lastPath
            current?.let { showing ->
                showing.onPathChanged(lastPath ?: "", hostId)
                viewListeners.forEach { it.onPathChanged(showing, hostId ?: "", lastPath ?: "") }
                eachLayerListener { it.onPathChanged(showing, hostId ?: "", lastPath ?: "") }
            }
        }
        showNext()
    }

    fun setCurrentActivityHashCode(hashCode: Int) {
        currentActivityHashCode = hashCode
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun showNext() {
        // A layer shows on the main thread, whichever thread asked (the layer updates run on a pool).
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showNext() }
            return
        }
        if (current != null) {
            return
        }
        val next = queue.firstOrNull { allowsPath(it, currentHostId) } ?: return
        queue.remove(next)
        if (!next.shouldShow()) {
            showNext()
            return
        }
        if (interceptors.isBlockedByInterceptor(next)) {
            viewListeners.forEach { it.onLayerRejected(next, "intercepted", currentHostId ?: "", lastHostId ?: "") }
            eachLayerListener { it.onPathChangedWithReason(next, "intercepted", currentHostId ?: "", lastHostId ?: "") }
            showNext()
            return
        }
        current = next
        next.attach()
        next.show()
        viewListeners.forEach { it.onLayerShown(next) }
        eachLayerListener {
            it.onViewResumed(next)
            it.onPathChanged(next, currentHostId ?: "", "")
        }
    }

    private val pageLayers = HashMap<String, CallOfLayerDialog>()

    /**
     * Shows a layer that a page draws itself (such as the sign-in page), under its name and above
     * every other layer: the others wait until [dismissLayer].
     */
    fun show(layerName: String) = show(pageLayers.getOrPut(layerName) { PageLayer(layerName) })

    /** Dismisses the page layer that shows, if one does. */
    fun dismissLayer() {
        (current as? PageLayer)?.let {
            dismiss(it)
            pageLayers.remove(it.getDialogName())
        }
    }

    private class PageLayer(private val layerName: String) : CallOfLayerDialog {
        override val config = object : com.bytedance.i18n.calloflayer.core.config.DialogConfig {
            override val isManaged = true
            override val priority = Int.MAX_VALUE
        }

        override fun show() {}

        override fun getDialogName() = layerName
    }

    private fun allowsPath(dialog: CallOfLayerDialog, path: String?): Boolean {
        val paths = dialog.showPaths
        if (paths.isEmpty()) {
            return true
        }
        return paths.contains(path) != dialog.config.showPathsReverse
    }
}

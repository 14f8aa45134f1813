package com.bytedance.i18n.sdk.core.view_preloader.inlfater_hook

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import java.util.WeakHashMap

/**
 * Routes layout inflation through the view preloader: a layout whose views were preloaded for the
 * activity is taken from the cache, any other is inflated as usual.
 */
object LayoutInflaterHook {
    private val hooked = WeakHashMap<LayoutInflater, PreloadLayoutInflater>()

    /**
     * Every service but the layout inflater is returned as it is. One inflater always gets the
     * same wrapper, so factories set on it stay.
     */
    @JvmStatic
    fun hookSystemService(name: String, service: Any?): Any? {
        if (name != Context.LAYOUT_INFLATER_SERVICE || service !is LayoutInflater || service is PreloadLayoutInflater) {
            return service
        }
        return synchronized(hooked) {
            hooked.getOrPut(service) { PreloadLayoutInflater(service, service.context) }
        }
    }

    class PreloadLayoutInflater(original: LayoutInflater, context: Context) : LayoutInflater(original, context) {
        override fun cloneInContext(newContext: Context): LayoutInflater = PreloadLayoutInflater(this, newContext)

        override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            val cached = ViewPreloader.acquireCachedView(context, resource)
                ?: return super.inflate(resource, root, attachToRoot)
            if (root != null && attachToRoot) {
                root.addView(cached)
                return root
            }
            return cached
        }

        /** Plain tags name framework widgets, as for the system's own inflater. */
        override fun onCreateView(name: String, attrs: AttributeSet): View {
            for (prefix in arrayOf("android.widget.", "android.webkit.", "android.app.")) {
                try {
                    return createView(name, prefix, attrs) ?: continue
                } catch (e: ClassNotFoundException) {
                }
            }
            return super.onCreateView(name, attrs)
        }
    }
}

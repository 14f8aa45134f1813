/*
 * Copies a page's event parameters into the bundle, intent or route that opens the next page, and
 * keeps no state of its own. Nearly every method is another name for writeToBundle, which fills
 * the given bundle or a new one through the helper's toBundle. The Intent form fills a new bundle
 * and merges it into the intent's extras, and the route forms hand a new bundle to the route's
 * extras. The Map form of addParams writes into the helper instead of out of it.
 */
package com.ss.android.framework.statistic.params

import android.content.Intent
import android.os.Bundle

/** Hands a page's event parameters on to the next page: it writes them into the page's arguments. */
object EventLogger {
    @JvmStatic
    fun writeToBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle {
        // A null bundle is replaced by a new one, so callers always receive a bundle, even when
        // there is nothing to write.
        val out = bundle ?: Bundle()
        // A null helper leaves the bundle as it was; otherwise, for example, a String source
        // "feed" and an Int count 3 become putString("source", "feed") and putInt("count", 3).
        helper?.toBundle(out)
        return out
    }

    /**
     * These forms differ only in name; each returns what writeToBundle returns, which is the same
     * bundle instance when one was passed in.
     */
    @JvmStatic fun writeTo(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putEventParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putToBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putEventParamHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putEventHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    /** Into the extras of the intent that opens the next page. */
    @JvmStatic fun putEventHelper(intent: Intent, helper: EventParamHelper?): Intent = intent.putExtras(writeToBundle(null, helper))
    @JvmStatic fun putParamHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun putHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun fillBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun fillParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun appendParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun appendToBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun toBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun attach(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun attachParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun attachHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    /**
     * The route forms build a fresh bundle from the helper and pass it to the route's withExtras.
     */
    @JvmStatic fun attachParams(route: com.bytedance.router.g, helper: EventParamHelper?): com.bytedance.router.g = route.withEventParams(helper)
    @JvmStatic fun attachHelper(route: com.bytedance.router.g, helper: EventParamHelper?): com.bytedance.router.g = route.withEventParams(helper)
    @JvmStatic fun withEventParams(route: com.bytedance.router.g, helper: EventParamHelper?): com.bytedance.router.g = route.withEventParams(helper)
    @JvmStatic fun attachEventParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun addParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    /** Puts each of the params into the helper. */
    @JvmStatic fun addParams(helper: EventParamHelper, params: Map<String, Any?>) = params.forEach { (key, value) -> helper.put(key, value) }
    @JvmStatic fun addParamsTo(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    @JvmStatic fun addEventParams(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
    /**
     * Writes into the bundle like the others and sends no event.
     */
    @JvmStatic fun log(bundle: Bundle?, helper: EventParamHelper?): Bundle = writeToBundle(bundle, helper)
}

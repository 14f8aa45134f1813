/*
 * Relays callbacks for one channel to a ChannelListener. Two overrides report success or failure
 * through onResult when the package's channel matches, and every override calls onComplete, which
 * the done flag lets through only once.
 */
package com.bytedance.sdk.bdlynx.gecko

import android.text.TextUtils
import android.util.Pair
import com.bytedance.geckox.d.a_2
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.sdk.bdlynx.base.resource.ChannelListener

internal class GeckoUpdateListener(
    private val channel: String,
    private val listener: ChannelListener
) : a_2() {

    /**
     * Becomes true on the first callback, so onComplete fires once per instance.
     */
    private var done: Boolean = false

    override fun b(updatePackage: UpdatePackage?) {
        // A null package or another channel skips onResult; completion still follows.
        if (TextUtils.equals(channel, updatePackage?.channel)) {
            listener.onResult(true, updatePackage?.channel)
        }
        // also yields the old value before setting done, so takeIf passes only on the first call:
        // false runs onComplete, true skips it.
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }

    override fun a(updatePackage: UpdatePackage?, throwable: Throwable?) {
        if (TextUtils.equals(channel, updatePackage?.channel)) {
            listener.onResult(false, updatePackage?.channel)
        }
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }

    override fun b(updatePackage: UpdatePackage?, throwable: Throwable?) {
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }

    override fun a(name: String?, throwable: Throwable?) {
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }

    override fun a(channels: Map<String, MutableList<Pair<String, Long>>>?, throwable: Throwable?) {
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }

    override fun a() {
        done.also { done = true }.takeIf { x -> !x }?.run {
            listener.onComplete()
        }
    }
}

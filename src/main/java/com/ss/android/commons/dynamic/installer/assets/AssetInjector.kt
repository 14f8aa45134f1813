package com.ss.android.commons.dynamic.installer.assets

import android.content.Context
import android.content.res.AssetManager
import com.google.android.play.core.splitcompat.a_2
import com.ss.android.infra.common.core.base.log.Logger2
import com.ss.android.infra.common.core.base.util.config.LogConfig
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * Injects each AssetManager at most once, tracked weakly by instance. The last manager seen is
 * held weakly, so this never keeps it alive.
 */
internal abstract class AssetInjector {

    @Volatile
    var assetsRef: WeakReference<AssetManager>? = null

    // Identity hash codes of the AssetManager instances already injected
    var injectedIdentities = mutableSetOf<Int>()

    // AssetManager instances already injected, held weakly
    private val injectedManagers: MutableSet<AssetManager> =
        Collections.newSetFromMap(WeakHashMap<AssetManager, Boolean>())

    /**
     * Clearing both sets lets every manager be injected again on its next call.
     */
    fun reset() = synchronized(this) {
        assetsRef = null
        injectedIdentities.clear()
        injectedManagers.clear()
    }

    fun injectAssets(context: Context, assets: AssetManager) {
        // Unlocked fast path for a repeat of the last manager; the same check runs again under the
        // lock.
        if (assetsRef?.get() == assets) {
            return
        }
        synchronized(this) {
            if (assetsRef?.get() == assets) {
                return
            }
            assetsRef = WeakReference(assets)

            val identity = System.identityHashCode(assets)
            if (injectedManagers.contains(assets)) {
                return
            }

            a_2.b(context)
            injectedIdentities.add(identity)
            injectedManagers.add(assets)
            if (LogConfig.isDebugMode()) {
                Logger2.log("tryAssetsInject context: $context; assets:$assets")
            }
        }
    }
}

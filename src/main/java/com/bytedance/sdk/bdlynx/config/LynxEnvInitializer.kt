/*
 * Sets up LynxEnv once for BDLynx. init claims a flag under a lock and wraps
 * BDLynxConfig.hostDepend in a library-load listener and a behavior creator. It then either hands
 * everything to BDLynxConfig.logger's init, when one is set, or configures LynxEnv directly and
 * registers the host's modules. Both paths install log providers when LynxEnv.e().t() is true,
 * record elapsed times and report bdlynx_env_init_event. The nested listener writes the
 * library-load time into the shared duration fields.
 */
package com.bytedance.sdk.bdlynx.config

import android.content.Context
import com.bytedance.sdk.bdlynx.base.ability.AbilityEvent
import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.base.ability.EventBuilder
import com.bytedance.sdk.bdlynx.base.behavior.BehaviorRegistry
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator
import com.bytedance.sdk.bdlynx.base.util.TimeRecorder
import com.bytedance.sdk.bdlynx.log.LynxLogProvider
import com.bytedance.sdk.bdlynx.res.ResourceProvider
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.base.LLog
import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.b
import com.lynx.tasm.e_2
import com.lynx.tasm.ui.image.b_2
import org.json.JSONObject

object LynxEnvInitializer {
    /**
     * Set before any work starts. A second or concurrent call therefore returns at once, even
     * while the first is still running or after it stopped part way, and init is never retried.
     */
    private var initStarted = false

    /**
     * Reported as is_init_hook. It becomes true only when the logger path runs.
     */
    private var hookInitialized = false

    /**
     * Uses the same LynxEnv.e().t() check that decides whether init installs log providers.
     */
    val isLynxDebugEnabled: Boolean
        get() {
            return LynxEnv.e().t()
        }

    /**
     * LynxLibraryLoadListener writes this on each library load. It holds the latest load's time,
     * or 0 if no load happened before the event was reported.
     */
    private var loadLibSoDuration = 0L
    private var envInitDuration = 0L
    private var totalDuration = 0L

    /**
     * result_type is always "success" because this is called only at the end of the two completed
     * init paths.
     */
    private fun reportInitEvent() {
        val category = JSONObject().apply {
            put("result_type", "success")
            put("is_debug", BDLynxConfig.debuggable)
            put("is_init_hook", hookInitialized)
        }
        val metric = JSONObject().apply {
            put("duration", totalDuration)
            put("load_lib_so_duration", loadLibSoDuration)
            put("lynx_env_init_duration", envInitDuration)
        }
        AbilityEvent.report(
            event = "bdlynx_env_init_event",
            category = category,
            metric = metric
        )
    }

    /**
     * totalStart is taken before the listener, behavior creator and registry lookup are built,
     * while envStart is taken after them. As a result, envInitDuration leaves out that setup and
     * totalDuration includes it.
     */
    fun init(context: Context) {
        synchronized(this) {
            if (initStarted) {
                return
            }
            initStarted = true
        }
        EventBuilder("bdlynx_lynx_init_start").report()
        val totalStart = TimeRecorder.start()
        val depend = BDLynxConfig.hostDepend
        val libraryLoadListener = LynxLibraryLoadListener(depend, context)
        val registry = ServiceLocator.get(BehaviorRegistry::class.java)
        val behaviorCreator = LynxBehaviorCreator(depend, registry)
        BdlynxLogger.log("BDLynxEnv", "LynxEnv debuggable=${BDLynxConfig.debuggable}")
        val envStart = TimeRecorder.start()
        LynxEnv.e().a(ResourceProvider(context))
        val logger = BDLynxConfig.logger
        // With a logger set, LynxEnv is configured only through logger.init. The return below
        // skips the direct setup, including per-module registration.
        if (logger != null) {
            hookInitialized = true
            // When the host gives no template provider, LynxUrlResourceProvider is used. The
            // modules are copied with toMap before being passed.
            logger.init(
                BDLynxConfig.application,
                libraryLoadListener,
                behaviorCreator,
                depend.getTemplateProvider() ?: LynxUrlResourceProvider(),
                null,
                depend.getLynxModules().toMap(),
                b_2(),
                BDLynxConfig.debuggable
            )
            // LynxLogProvider.logger is always added first, followed by either a new
            // LynxLogProvider or the configured lynxLogger.
            if (LynxEnv.e().t()) {
                LLog.a(LynxLogProvider.logger)
                if (BDLynxConfig.lynxLogger == null) {
                    LLog.a(LynxLogProvider())
                } else {
                    LLog.a(BDLynxConfig.lynxLogger)
                }
            }
            envInitDuration = TimeRecorder.elapsed(envStart)
            totalDuration = TimeRecorder.elapsed(totalStart)
            reportInitEvent()
            BdlynxLogger.log("BDLynxEnv", "BDLynxEnv init done: by initializer");

            return
        }
        LynxEnv.e().a(b_2())
        // On this path the debug flag comes from hostDepend.isDebuggable(), not from
        // BDLynxConfig.debuggable. That setting is used only by the logger path and the report.
        LynxEnv.e().j(depend.isDebuggable())
        LynxEnv.e().a(
            BDLynxConfig.application,
            libraryLoadListener,
            depend.getTemplateProvider() ?: LynxUrlResourceProvider(),
            behaviorCreator,
            null
        )
        // Same log setup as on the logger path.
        if (LynxEnv.e().t()) {
            LLog.a(LynxLogProvider.logger)
            if (BDLynxConfig.lynxLogger == null) {
                LLog.a(LynxLogProvider())
            } else {
                LLog.a(BDLynxConfig.lynxLogger)
            }
        }
        // Modules are registered by name in the map's iteration order.
        depend.getLynxModules()
            .forEach {
                LynxEnv.e().a(it.key, it.value)
            }
        envInitDuration = TimeRecorder.elapsed(envStart)
        totalDuration = TimeRecorder.elapsed(totalStart)
        reportInitEvent()
        BdlynxLogger.log("BDLynxEnv", "BDLynxEnv init done")
    }

    /**
     * Builds a fresh list on each create(), with the host's behaviors first and the registry's
     * after them. A null host list or a missing registry simply adds nothing.
     */
    private class LynxBehaviorCreator(private val depend: BDLynxDepend, private val registry: BehaviorRegistry?) : b {
        override fun create(): MutableList<a_2> {
            return collectBehaviors()
        }

        private fun collectBehaviors(): ArrayList<a_2> {
            val behaviors = ArrayList<a_2>()
            depend.getBehaviors()?.let { behaviors.addAll(it) }
            registry?.let { behaviors.addAll(it.getBehaviors()) }
            return behaviors
        }
    }

    private class LynxLibraryLoadListener(private val depend: BDLynxDepend, private val context: Context) : e_2 {
        /**
         * Times the host's loadLibrary call and stores the result in the outer loadLibSoDuration,
         * overwriting the value from any earlier load.
         */
        override fun a(name: String) {
            val loadStart = TimeRecorder.start()
            depend.loadLibrary(context, name)
            loadLibSoDuration = TimeRecorder.elapsed(loadStart)
        }
    }


}

/*
 * Page-wide context shared by every section: lifecycle owner, analytics collector, data class,
 * Android context, action dispatcher and a key-value store. obtainConfig resolves a section's
 * config in order: the provider set through setConfigProvider, then a builder registered for the
 * class, then a plain SectionConfig.
 */
package com.bytedance.i18n.sdk.core.section.section

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.analyse.AnalyseCollector

class SectionContext(
        val lifecycleOwner: LifecycleOwner,
        val analyseManager: AnalyseCollector,
        val dataClass: Class<*>,
        val context: Context,
        val actionDispatcher: ActionDispatcher
) {


    private val sectionBuilders: MutableMap<Class<out AbsSection<*>>, () -> SectionConfig> = mutableMapOf()

    override fun toString(): String {
        return "dataClass:$dataClass;context:$context;actionDispatcher:$actionDispatcher"
    }

    private var configProvider: SectionConfigProvider? = null

    fun setConfigProvider(configProvider: SectionConfigProvider) {
        this.configProvider = configProvider
    }

    /**
     * Registering again for the same class replaces the earlier builder. Both this method and
     * obtainConfig lock on this context.
     */
    @Synchronized
    fun <T : SectionConfig> registerBuilder(clazz: Class<out AbsSection<T>>, builder: () -> T) {
        sectionBuilders[clazz] = builder
    }


    @Synchronized
    fun <T : SectionConfig> obtainConfig(clazz: Class<out AbsSection<T>>, configBuilderTag: String): T {
        val config = configProvider?.provideConfig(clazz, configBuilderTag)
                ?: sectionBuilders[clazz]?.invoke()
                ?: SectionConfig()
        // The cast is unchecked, so the fallback SectionConfig is returned as T without a check
        // here.
        return config as T
    }


    /**
     * One store for all sections that share this context.
     */
    val store = SectionStore()

    companion object

}

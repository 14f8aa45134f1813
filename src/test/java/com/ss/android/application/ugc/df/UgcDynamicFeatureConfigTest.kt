/*
 * Finds the UGC dynamic-feature config among the registered DynamicFeatureConfig classes and
 * checks the modules it preloads and what each module depends on.
 */
package com.ss.android.application.ugc.df

import com.bytedance.i18n.business.framework.dynamic.config.DynamicFeatureConfig
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Outside China the UGC module is preloaded, and it needs the effect library. */
@RunWith(RobolectricTestRunner::class)
class UgcDynamicFeatureConfigTest {
    @Test
    fun outsideChinaTheUgcModuleIsPreloadedWithTheEffectLibrary() {
        // Walks every registered DynamicFeatureConfig and keeps the first UgcDynamicFeatureConfig;
        // first throws NoSuchElementException when none is registered, which fails the test.
        val config = ClassRegistry.iterator(DynamicFeatureConfig::class.java, 354, 1).asSequence()
            .first { it is UgcDynamicFeatureConfig }
        assertEquals(listOf("ugc_vemaker"), config.getPreloadModules())
        assertEquals(mapOf("ugc_vemaker" to listOf("effect_lib")), config.getModuleDependencies())
    }
}

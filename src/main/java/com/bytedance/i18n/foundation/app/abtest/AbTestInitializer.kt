/*
 * Configures the experiment framework at startup. In debug builds it first calls init on a
 * BaseMusicPlayer from ClassRegistry, if one is registered. It then passes the debug flag to g.a
 * and gives f.a the application, an endpoint, a true flag and four adapters. The adapters answer
 * default-setting lookups with null and parse setting JSON with the shared Gson instance. They
 * also send exposure records and exposed-value lookups to the ExposureRecorder singleton.
 */
package com.bytedance.i18n.foundation.app.abtest

import com.bytedance.dataplatform.f
import com.bytedance.dataplatform.g
import com.bytedance.dataplatform.k
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.utils.GsonProvider
import java.lang.reflect.Type

object AbTestInitializer {
    fun initAbTest() {
        if (AppContextHolder.getInstance().isDebug()) {
            ClassRegistry.getOrNull(BaseMusicPlayer::class.java, -1, 0)?.init()
        }

        g.a(AppContextHolder.getInstance().isDebug())
        f.a(
            AppContextHolder.getInstance().getApplication(),
            "https://experiments.example/common",
            true,
            DefaultSettingFetcher(),
            GsonSettingFetcher(),
            ExposureReporter,
            ExposedValueProvider
        )
    }

    private class DefaultSettingFetcher : com.bytedance.dataplatform.m {
        /**
         * Always returns null and ignores def, so no default value ever comes from this fetcher.
         */
        override fun <T : Any?> a(defaultValueSettingKey: String?, tClass: Type, def: T?): T? {
            return null
        }
    }

    private class GsonSettingFetcher : com.bytedance.dataplatform.l {
        override fun <T : Any> a(settingJson: String?, type: Type?): T? {
            return gson.fromJson(settingJson, type)
        }
    }

    private object ExposureReporter : com.bytedance.dataplatform.j {
        override fun a(key: String?) {
            ExposureRecorder.getInstance().record(key)
        }
    }

    private object ExposedValueProvider : k {
        override fun a(key: String?): String? {
            return ExposureRecorder.getInstance().getExposedValue(key)
        }
    }

    private val gson = GsonProvider.getGson()

}

package com.bytedance.i18n.foundation.init_settings

import com.bytedance.keva.Keva
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.settings.ICommentSettings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings framework takes the app's config: a payload lands in the Keva repo of its settings' storage key. */
@RunWith(RobolectricTestRunner::class)
class SettingsConfigProviderImplTest {
    @Test
    fun appliedSettingsAreKeptInTheirKevaRepo() {
        SettingsManager.obtain(ICommentSettings::class.java)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("article_nums_cache_comments", 9), null, "token", false))

        assertEquals(9, Keva.getRepo("comment_app_settings_keva").getInt("article_nums_cache_comments", 0))
    }
}

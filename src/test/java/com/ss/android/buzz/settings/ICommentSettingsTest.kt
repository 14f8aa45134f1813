/*
 * Feeds a settings payload through SettingsRegistrar.apply and reads it back from the object
 * SettingsManager.obtain returns for ICommentSettings. Before the payload, both boolean getters
 * read false. Afterwards, the GIF flag, the cache count and the hint follow the payload.
 * enableCommentAvatarPreload still reads false although the payload sets it true, because its
 * first read is kept as a sticky value.
 */
package com.ss.android.buzz.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The generated ICommentSettings$$Impl writes a settings payload into its store and serves it back. */
@RunWith(RobolectricTestRunner::class)
class ICommentSettingsTest {
    @Test
    fun payloadValuesReachTheGettersAndStickyValuesKeepTheirFirstRead() {
        val settings = SettingsManager.obtain(ICommentSettings::class.java)
        // The settings object lives for the whole test run: forget what other tests' pages read.
        (settings as `ICommentSettings$$Impl`).mStickySettings.clear()
        assertFalse(settings.getIsEnableGifComment())
        assertFalse(settings.enableCommentAvatarPreload())

        val json = JSONObject()
            .put("is_enable_gif_comment", true)
            .put("enable_comment_avatar_preload", true)
            .put("article_nums_cache_comments", 7)
            .put("dynamic_comment_hint", "Say something")
        // Applying the payload updates the store behind the same settings object; the getters
        // below are called on that object, not on a newly obtained one.
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))

        assertTrue(settings.getIsEnableGifComment())
        assertEquals(7, settings.getArticleNumsCacheComments())
        assertEquals("Say something", settings.getDynamicCommentHint())
        assertFalse(settings.enableCommentAvatarPreload())
    }
}

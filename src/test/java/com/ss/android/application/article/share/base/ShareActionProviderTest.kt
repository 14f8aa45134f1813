package com.ss.android.application.article.share.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A channel that the user shares through comes first in the share panel the next time, after a restart too. */
@RunWith(RobolectricTestRunner::class)
class ShareActionProviderTest {
    @Test
    fun aUsedChannelComesFirstInTheNextPanel() {
        // An app on the device takes a text share, so the share platforms can be used.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Send" }
        })
        val provider = ShareServiceHolder.getShareProvider()
        val telegram = provider.shareActionList.first { it.channelName == "telegram" }
        assertNotEquals("telegram", provider.shareActionList.first().channelName)

        provider.onChannelClick(telegram)

        assertEquals("telegram", ShareActionProvider().shareActionList.first().channelName)
    }
}

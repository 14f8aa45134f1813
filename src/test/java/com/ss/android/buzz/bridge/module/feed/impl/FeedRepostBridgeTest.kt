/*
 * Checks that a web page's feed.repost bridge call opens the publish page with the article.
 * ActivityStack gets lifecycle callbacks before the host activity is built, and a RepostModuleImpl
 * is registered against the activity's lifecycle. The test then loops, draining the main looper,
 * until an activity start is recorded or ten seconds pass, and reads the parameters back through a
 * Parcel.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.webkit.WebView
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.buzz.share.ShareDialogHostActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedRepostBridgeTest {
    @Test
    fun aWebPagesRepostCallOpensThePublishPageWithTheArticle() {
        // Registered first, so the callbacks see the host activity being created.
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        // A web page of the app, with the repost module that the browser registers.
        val webView = WebView(activity)
        JsBridgeManager.registerWebView(webView)
        JsBridgeManager.register(RepostModuleImpl(EventParamHelper(null, "browser")), activity.lifecycle)

        // group_id 7 and rich_title become the repost's groupId and title checked at the end.
        val article = JSONObject().put("group_id", 7).put("item_id", 7).put("rich_title", "A cat")
        // The article goes in as a JSON string, not a nested object.
        assertTrue(JsBridgeManager.call(webView, "feed.repost", JSONObject().put("article", article.toString()), "1"))

        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the recorded intent off the queue, so it is kept in
            // started once found.
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(10)
        }
        assertEquals(UgcPublishActivity::class.java.name, started?.component?.className)
        // Through a parcel, as the intent reaches the publish page on a device.
        val parcel = Parcel.obtain()
        // Writing and reading the params through a Parcel fails the test if fields are lost in
        // parceling.
        parcel.writeParcelable(started!!.getParcelableExtra<UgcPublishRepostParams>("publish_params"), 0)
        // Rewinds to the start before reading back.
        parcel.setDataPosition(0)
        val params = parcel.readParcelable<UgcPublishRepostParams>(UgcPublishRepostParams::class.java.classLoader)!!
        assertEquals(7L, params.repostInfo.groupId)
        assertEquals("A cat", params.repostInfo.title)
    }
}

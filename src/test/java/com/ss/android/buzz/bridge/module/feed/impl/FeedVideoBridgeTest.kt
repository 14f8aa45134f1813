/*
 * Tests the feed.saveMedia bridge call through SaveMediaModuleImpl on a WebView in
 * ShareDialogHostActivity. The server object is built per test but started only by the image test,
 * after its /img/cat.jpg route is added; tearDown stops it in both. The image test goes online,
 * grants storage permission and polls for the downloaded file; the video test stays offline and
 * checks that the refused save does not keep the video's key.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.Manifest
import android.os.Looper
import android.webkit.WebView
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.buzz.share.ShareDialogHostActivity
import com.ss.android.buzz.util.VideoKeyCache
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.goOnline
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedVideoBridgeTest {
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aWebPagesSaveMediaCallSavesTheArticlesImage() {
        server.answer("/img/cat.jpg") { "cat picture" }.start()
        goOnline()
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A web page of the app, with the save-media module that the browser registers.
        val webView = WebView(activity)
        JsBridgeManager.registerWebView(webView)
        JsBridgeManager.register(SaveMediaModuleImpl(EventParamHelper(null, "browser")), activity.lifecycle)

        // The user's favourite image post; saving a favourite needs no sign-in by default.
        val url = System.getProperty("ttnet.base_url") + "/img/cat.jpg"
        val image = JSONObject().put("url_list", JSONArray().put(JSONObject().put("url", url)))
        // The gallery holds one image whose url_list has the single URL built above.
        val article = JSONObject().put("group_id", 7).put("item_id", 7).put("user_repin", 1)
            .put("gallery", JSONArray().put(JSONObject().put("image", image)))
        val params = JSONObject().put("article", article.toString()).put("position", "channel")
        assertTrue(JsBridgeManager.call(webView, "feed.saveMedia", params, "1"))

        // The expected path is the loader's download directory plus the file name it derives from
        // the URL.
        val saved = File(FrescoImageLoader.getDownloadConfig().dirPath, FrescoImageLoader.fileNameOf(url))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to ten seconds for the file to appear.
        while (!saved.isFile && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The file must hold exactly the server's body.
        assertEquals("cat picture", saved.readText())
    }

    @Test
    fun aVideoSaveRefusedOfflineDoesNotHoldTheVideoAsDownloading() {
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        val webView = WebView(activity)
        JsBridgeManager.registerWebView(webView)
        JsBridgeManager.register(SaveMediaModuleImpl(EventParamHelper(null, "browser")), activity.lifecycle)

        // The device is offline, so saving the favourite video post is refused.
        val article = JSONObject().put("group_id", 8).put("item_id", 8).put("user_repin", 1)
            .put("enable_video_share_download", true).put("video", JSONObject().put("id", "v8"))
        // The bridge accepts the call even though the save itself is then refused.
        assertTrue(JsBridgeManager.call(webView, "feed.saveMedia", JSONObject().put("article", article.toString()), "1"))

        // Nothing is downloading it, so a save once online may start.
        assertTrue(VideoKeyCache.addVideoKey("v8.mp4"))
    }
}

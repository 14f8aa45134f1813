/*
 * Posts two pictures through the publish editor against a local server with two handlers. The
 * upload handler records each file name from the X-File-Name header and answers with a key and
 * meta built from that name. The post_images handler keeps the post body. The test checks both
 * files were uploaded and that the post carries the meta each upload returned. The app context and
 * Fresco are set up first, and clearQuickSendQueue runs before and after each test.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.quicksend.clearQuickSendQueue
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MediaPublishTest {
    private lateinit var server: LocalServer
    /**
     * Written from the server's thread and read by the test thread, so a copy-on-write list is
     * used.
     */
    private val uploaded = CopyOnWriteArrayList<String>()
    /**
     * Volatile, so the polling test thread sees the body written by the server thread.
     */
    @Volatile
    private var postBody: String? = null

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        InitFrescoTask().run() // the launch graph runs it before any screen
        server = LocalServer().answer("/upload/") { exchange ->
            val name = exchange.requestHeaders.getFirst("X-File-Name")
            // For a file named first123.png, the reply holds tos_key "tos-first123.png" and meta
            // "img-first123.png".
            uploaded += name
            "{\"tos_key\":\"tos-$name\",\"meta\":\"img-$name\"}"
        }.answer("/api/2/ugc/post_images") { exchange ->
            postBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":41,\"item_id\":42}}"
        }.start()
        clearQuickSendQueue()
    }

    @After
    fun tearDown() {
        server.stop()
        clearQuickSendQueue()
    }

    /**
     * Polls with a caller-chosen timeout; it returns on timeout without failing, so the assertions
     * that follow decide.
     */
    private fun waitUntil(timeoutMs: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * createTempFile adds a unique part to the name, so two calls never share a file; the
     * assertions therefore use the real file names.
     */
    private fun picture(name: String): EffectMediaItem {
        val file = File.createTempFile(name, ".png", RuntimeEnvironment.getApplication().cacheDir)
        file.writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT))
        return EffectMediaItem(MediaItem.create(file.path, "image/png"))
    }

    // The editor opened with two chosen pictures, as the media chooser's next step opens it.
    @Test
    fun postingTwoPicturesUploadsBothAndPostsTheirIds() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // UgcType.IMAGE_GALLERY is set in the trace params for this picture post.
        val pictures = listOf(picture("first"), picture("second"))
        ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
            host, UgcTraceParams(clickBy = "test", ugcType = UgcType.IMAGE_GALLERY),
            UgcPublishPicturesParams(effectMediaItems = pictures), Bundle(), EventParamHelper(null, "test")
        )
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.publish_title_edit).setText("two pictures")

        editor.findViewById<View>(R.id.publish_action_post).performClick()
        // Waits up to 20 seconds for the post body. The assertions below expect the post to carry
        // both uploads' meta.
        waitUntil(20_000) { postBody != null }

        val names = pictures.map { File(it.mediaItem.path).name }
        // Compared as sets, so upload order does not matter.
        assertEquals(names.toSet(), uploaded.toSet())
        val sent = JSONObject(postBody!!)
        assertEquals("two pictures", sent.getString("title"))
        val images = sent.getJSONArray("images")
        // Each image's pre_upload_uri must be the meta its upload returned, such as
        // "img-first123.png", matched as sets.
        assertEquals(names.map { "img-$it" }.toSet(), (0 until images.length()).map { images.getJSONObject(it).getString("pre_upload_uri") }.toSet())
    }
}

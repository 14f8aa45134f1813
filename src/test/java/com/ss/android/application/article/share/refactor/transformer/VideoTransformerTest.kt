/*
 * Serves a short body from a LocalServer and runs VideoTransformer.transform for a ShareDialogInfo
 * whose video URL is built for that path. The returned uri must name a file under the activity's
 * cache folder that holds the served bytes, and the fragment tagged share_download_view must be
 * gone afterwards. The server starts when the test instance is created and stops after the test.
 * transform runs in GlobalScope.async while the test thread idles the main looper until it
 * completes.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.os.Looper
import com.bytedance.i18n.network.NetworkApiHolder
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.uilib.base.page.AbsActivity
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer

class VideoShareHostActivity : AbsActivity()

/** A video share downloads the post's video with its progress dialog and hands on the file's uri. */
@RunWith(RobolectricTestRunner::class)
class VideoTransformerTest {
    /**
     * Answers /video/7.mp4 with the text "video bytes", which the downloaded file must contain.
     */
    private val server = LocalServer().answer("/video/7.mp4") { "video bytes" }.start()

    @After
    fun stopServer() {
        server.stop()
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Test
    fun theVideoIsDownloadedIntoTheShareFolderAndItsDialogCloses() {
        val activity = Robolectric.buildActivity(VideoShareHostActivity::class.java).setup().get()
        val info = ShareDialogInfo("7", "helo", "Downloading", "article", videoUrl = NetworkApiHolder.buildUrl("/video/7.mp4"))
        // Dispatchers.Unconfined starts the coroutine at once on the test thread, running it up to
        // its first suspension before async returns.
        val result = GlobalScope.async(Dispatchers.Unconfined) {
            VideoTransformer(mutableMapOf(), "test").transform(activity, VideoShareContent(info, null))
        }
        // The main looper is idled every 10 ms until the download finishes, or until 10 seconds
        // have passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle after completion lets main-thread work posted at the very end run before
        // the fragment check.
        shadowOf(Looper.getMainLooper()).idle()

        // getCompleted throws if the deferred has not completed, and !! fails on a null result.
        val uri = result.getCompleted()!!.uri
        // The file provider shares the cache folder under "cache".
        assertEquals("video bytes", File(activity.cacheDir, uri.path!!.removePrefix("/cache/")).readText())
        assertNull(activity.supportFragmentManager.findFragmentByTag("share_download_view"))
    }
}

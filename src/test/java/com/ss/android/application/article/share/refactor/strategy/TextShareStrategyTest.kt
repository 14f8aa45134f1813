/*
 * Runs TextShareStrategy.execute for text-only content on the LINE platform. It then checks that
 * the application started PollenActivity with a LineShareModel whose title is the text and whose
 * content type is TEXT. execute runs on Dispatchers.IO through GlobalScope while the test thread
 * idles the main looper, so any work the strategy posts to the main thread can run.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.os.Looper
import com.ss.android.application.article.share.refactor.content.TextOnlyShareContent
import com.ss.i18n.android.line.share.model.LineShareModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareService
import com.ss.i18n.share.service.ShareContentType
import com.ss.i18n.share.view.PollenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sharing a text packs it and hands the share SDK the platform's model with that text. */
@RunWith(RobolectricTestRunner::class)
class TextShareStrategyTest {
    @Test
    fun aTextShareHandsTheSdkThePlatformModel() {
        val app = RuntimeEnvironment.getApplication()
        // An empty object expression compiles only if every PollenShareService member has a
        // default, so the strategy sees just those defaults.
        val strategy = TextShareStrategy(
            TextOnlyShareContent("see this"), mutableMapOf(), object : PollenShareService {}, app,
            PollenSharePlatform.LINE, null, "default"
        )
        // Launched on an IO thread so the test thread stays free to idle the main looper in the
        // loop below.
        val job = GlobalScope.launch(Dispatchers.IO) { strategy.execute() }
        val deadline = System.currentTimeMillis() + 10_000
        // Stops waiting when the job completes or after 10 seconds; on a timeout the assertions
        // run against whatever had been started by then.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The strategy was given the application as its context, so the started intent is recorded
        // on the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PollenActivity::class.java.name, intent.component?.className)
        val model = intent.getParcelableExtra<LineShareModel>(PollenActivity.EXTRA_MODEL)!!
        assertEquals("see this", model.title)
        assertEquals(ShareContentType.TEXT, model.contentType())
    }
}

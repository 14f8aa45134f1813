/*
 * Opens UgcPublishActivity through PublishRouter, as the posting entrance does, and types a title.
 * It then checks the two ways out: posting sends the title to a local server and closes the
 * editor, while going back sends nothing and leaves one draft in DraftDao. Each test gets a fresh
 * server in startServer. clear stops the server and deletes every draft, so each test's draft
 * count starts at zero.
 */
package com.bytedance.i18n.ugc.publish.container

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.room.DraftDao
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcPublishActivityTest {
    private lateinit var server: LocalServer
    /**
     * JUnit builds a new test instance per test, so this starts null each time; only a request to
     * the ugc path sets it.
     */
    private var sentBody: String? = null

    /**
     * Fetched from ClassRegistry on each access rather than held in a field.
     */
    private val drafts: DraftDao
        get() = ClassRegistry.require(DraftDao::class.java, 323, 1)

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":21,\"item_id\":22}}"
        }.start()
    }

    @After
    fun clear() {
        server.stop()
        // Runs on Dispatchers.IO and blocks until every draft is deleted, so a later test's draft
        // count is not affected.
        runBlocking(Dispatchers.IO) { drafts.getAllDrafts().forEach { drafts.deleteById(it.id) } }
    }

    // Opens the editor as the posting entrance does, through the publish router.
    private fun openEditorAndType(text: String): UgcPublishActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(PublishRouter::class.java, 412, 2)
            .startPublish(host, UgcTraceParams(clickBy = "test"), EventParamHelper(null, "test"), RouterParams())
        // The editor is built from the intent the router started on host. Idling lets its start-up
        // work run before typing.
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.publish_title_edit).setText(text)
        return editor
    }

    /**
     * Polls done for up to ten seconds, running main looper work and sleeping 10 ms each pass. It
     * returns silently on timeout, so callers assert the condition again.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theTypedTextIsPostedAndTheEditorCloses() {
        val editor = openEditorAndType("hello from the editor")
        val post = editor.findViewById<View>(R.id.publish_action_post)
        // With text typed, the post action is enabled.
        assertTrue(post.isEnabled)

        post.performClick()
        waitUntil { editor.isFinishing }

        assertTrue(editor.isFinishing)
        // The server saw the typed text as the title field of the request body.
        assertEquals("hello from the editor", JSONObject(sentBody!!).getString("title"))
    }

    @Test
    fun leavingTheEditorWithTextKeepsItAsADraft() {
        val editor = openEditorAndType("keep me for later")
        editor.onBackPressed()
        waitUntil { editor.isFinishing }

        assertTrue(editor.isFinishing)
        // Going back must not post anything.
        assertEquals(null, sentBody)
        val saved = runBlocking(Dispatchers.IO) { drafts.getAllDrafts() }
        assertEquals(1, saved.size)
        // The one saved draft's post params must contain the typed text.
        assertTrue(saved.single().draftPost.toPostParams.contains("keep me for later"))
    }
}

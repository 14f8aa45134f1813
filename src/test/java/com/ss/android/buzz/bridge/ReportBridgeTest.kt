/*
 * Calls ReportBridge.report directly and checks what it posts on the default EventBus and what it
 * answers through the bridge call. Recorder is registered before and unregistered after each test,
 * and keeps every ArticleEvent, BrowserEvent and CommentEvent in arrival order. Call implements d
 * with no activity or web view and keeps each result given to callback.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import android.webkit.WebView
import com.bytedance.i18n.browser.event.BrowserEvent
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.d
import com.ss.android.buzz.comment.event.CommentEvent
import com.ss.android.buzz.eventbus.ArticleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportBridgeTest {
    /**
     * Its methods use the default posting thread mode, so each event is recorded before post
     * returns.
     */
    class Recorder {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onArticle(event: ArticleEvent) {
            events.add(event)
        }

        @Subscribe
        fun onBrowser(event: BrowserEvent) {
            events.add(event)
        }

        @Subscribe
        fun onComment(event: CommentEvent) {
            events.add(event)
        }
    }

    private class Call : d {
        val results = mutableListOf<BridgeResult>()
        override fun getActivity(): Activity? = null
        override fun getWebView(): WebView? = null
        override fun callback(result: BridgeResult) {
            results.add(result)
        }
    }

    private val recorder = Recorder()

    @Before
    fun register() {
        EventBus.getDefault().register(recorder)
    }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(recorder)
    }

    @Test
    fun aReportedArticleIsHiddenAndTheWebPageIsTold() {
        val call = Call()
        ReportBridge().report(call, "article", "42", 1, null)

        // The article report gives two events in order: the hidden article, then the browser event
        // carrying the id.
        val article = recorder.events[0] as ArticleEvent
        assertEquals(42L, article.itemId)
        assertFalse(article.isVisible)
        assertEquals("42", (recorder.events[1] as BrowserEvent).id)
        // Exactly one answer to the page, with code 1.
        assertEquals(1, call.results.single().code)
    }

    @Test
    fun aCommentReportCarriesItsResultAndIds() {
        val call = Call()
        ReportBridge().report(call, "comment", "7", 1, "7,8")
        // The id x is not a number; the failure event then carries 0 as its comment id.
        ReportBridge().report(call, "comment", "x", 0, null)

        val success = recorder.events[0] as CommentEvent
        assertTrue(success.isSuccess)
        assertEquals(7L, success.commentId)
        assertEquals("7,8", success.commentIds)
        val failure = recorder.events[1] as CommentEvent
        assertFalse(failure.isSuccess)
        assertEquals(0L, failure.commentId)
        // Each report call answers the page once, so two calls give two results.
        assertEquals(2, call.results.size)
    }
}

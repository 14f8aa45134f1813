/*
 * Feeds MessageLoader a fake ChatApi that always returns one fixed page, and a listener that
 * records every callback. The first test sets page_size through the settings registrar and checks
 * the requested count, the mode of each delivered page, and that the pinned talks and polling
 * interval are passed on. The second checks that a failed page reaches only onEmpty. Every
 * assertion follows its call directly, so delivery must be done before the call returns.
 */
package com.ss.android.dynamic.chatroom.manager

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.dynamic.chatroom.ChatApi
import com.ss.android.dynamic.chatroom.model.ChatListener
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatPage
import com.ss.android.football.model.setting.IFootballSettings
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat room loader pages messages through the chat api and hands them to the room's listener. */
@RunWith(RobolectricTestRunner::class)
class MessageLoaderTest {
    /**
     * Records the count of every fetch and ignores the room, direction, cursor and type, so each
     * call yields the same page.
     */
    private class Api(private val page: ChatPage) : ChatApi {
        val counts = mutableListOf<Int>()

        override suspend fun fetchMessages(roomId: String, direction: Int, cursor: String, type: Int, count: Int): ChatPage {
            counts.add(count)
            return page
        }
    }

    /**
     * Keeps one field per callback; onMessages keeps every page in order with its mode.
     */
    private class Listener : ChatRoomListener {
        val pages = mutableListOf<Pair<Int, List<ChatMessage>>>()
        var empty = 0
        var pinned: List<ChatListener>? = null
        var interval: Long? = null

        override fun onEmpty() {
            empty++
        }

        override fun onTimeoutMillis(timeoutMillis: Long) {
            interval = timeoutMillis
        }

        override fun onTopTalks(talks: List<ChatListener>?) {
            pinned = talks
        }

        override fun onMessages(mode: Int, result: List<ChatMessage>, nextIndex: Int?) {
            pages.add(mode to result)
        }
    }

    @Test
    fun aPageReachesTheListenerAtTheConfiguredPageSize() = runBlocking {
        // The settings interface is obtained before the data is applied; page_size 5 under
        // chat_room_config must then be the count sent to the api.
        SettingsManager.obtain(IFootballSettings::class.java)
        val config = JSONObject().put("chat_room_config", JSONObject().put("page_size", 5))
        SettingsRegistrar.apply(SettingsData(config, null, "token", false))
        val messages = listOf(ChatMessage(type = 1, messageId = "m1", text = "goal"))
        val pinned = listOf(ChatListener(1, messages[0]))
        // The pinned talks and the 3000 ms value must reach onTopTalks and onTimeoutMillis
        // unchanged.
        val api = Api(ChatPage(true, messages, pinned, 3000L))
        val listener = Listener()
        val loader = MessageLoader("room", api)
        loader.setListener(listener)

        loader.loadMore()
        assertEquals(listOf(5), api.counts)
        // A page from loadMore is not a head page: it goes out at once as mode 2.
        assertEquals(listOf(2 to messages), listener.pages)
        assertEquals(pinned, listener.pinned)
        assertEquals(3000L, listener.interval)

        // The first head page goes out at once as mode 0.
        loader.loadPage(2)
        assertEquals(0, listener.pages.last().first)
    }

    @Test
    fun aFailedPageTellsTheListenerThatNothingLoaded() = runBlocking {
        val listener = Listener()
        // A page built with false alone counts as failed.
        val loader = MessageLoader("room", Api(ChatPage(false)))
        loader.setListener(listener)
        loader.loadMore()
        assertEquals(1, listener.empty)
        assertTrue(listener.pages.isEmpty())
    }
}

package com.ss.android.buzz.bridge.module.feed.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.LocalServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The hobbies that a page picks (feed.selectHobbies) go to the user's profile on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedHobbiesBridgeTest {
    private lateinit var server: LocalServer
    private val profiles = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/user/profile") { exchange ->
            profiles += exchange.requestBody.reader().readText()
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun pickedHobbiesAreSentToTheProfile() {
        FeedHobbiesBridge().selectHobbies(BridgeContext(null, "1"), "[{\"tag\":\"dance\"},\"not a hobby\",{\"tag\":\"food\"}]")
        val hobbies = JSONObject(profiles.poll(5, TimeUnit.SECONDS)!!).getJSONArray("hobbies")
        assertEquals(listOf("dance", "food"), (0 until hobbies.length()).map { hobbies.getJSONObject(it).getString("tag") })
    }
}

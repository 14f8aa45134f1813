/*
 * Starts the account suggestions activity with three selected items and a type extra of 1, then
 * checks the order the list shows them in. It then passes the second item, of type 503, to the
 * view model's suggestion action. A local server puts each switch request body in a queue. After
 * leftover background work and queued main-looper tasks have run, the test checks each row's
 * selected flag in list order.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.model.PrivacyItem
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.awaitLeftoverWork
import world.social.group.video.share.goOnline
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The account suggestions page lists its suggestions in order, and turning a group's switch off clears that group once the server takes it. */
@RunWith(RobolectricTestRunner::class)
class AccountSuggestionActivityTest {
    /**
     * The server's handler thread fills this queue, and poll lets the test wait for the switch
     * request.
     */
    private val switched = LinkedBlockingQueue<String>()
    /**
     * JUnit builds a new instance of the class for each test, so the server starts once per test,
     * and stopServer stops it.
     */
    private val server = LocalServer().answer("/user/privacy/switch_suggestion") { exchange ->
        switched.add(exchange.requestBody.reader().readText())
        "{\"message\":\"success\"}"
    }.start()

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theContactsSwitchClearsOnlyTheContactSuggestions() {
        goOnline()
        val suggestions = arrayListOf(
            PrivacyItem(type = 501, selected = true), PrivacyItem(type = 503, selected = true), PrivacyItem(type = 116, selected = true)
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountSuggestionActivity::class.java)
            .putParcelableArrayListExtra("suggestions", suggestions).putExtra("type", 1)
        val activity = Robolectric.buildActivity(AccountSuggestionActivity::class.java, intent).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.account_suggestions).adapter as MultiTypeAdapter
        // The items are passed as 501, 503, 116 and shown as 116, 503, 501.
        assertEquals(listOf(116, 503, 501), adapter.items.map { (it as PrivacyItem).type })

        ViewModelProvider(activity).get(AccountSuggestionViewModel::class.java).handleSuggestionAction(activity, suggestions[1])
        // Waits up to 10 s; if no request comes, the !! fails the test, and otherwise the body's
        // type must be the 503 that was passed in.
        assertEquals(503, JSONObject(switched.poll(10, TimeUnit.SECONDS)!!).getInt("type"))
        // A refused switch would put the contact suggestion back once the switch's work ends; a taken one leaves it off.
        awaitLeftoverWork()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true, true), adapter.items.map { (it as PrivacyItem).selected })
    }
}

/*
 * Checks the edit history service in two ways. The first test opens the history from an activity
 * and expects a page whose list holds the edits from both served pages. The second expects a
 * post's edit count to read zero until a value is set. The local server pages by cursor, answering
 * cursor=0 with a first page carrying has_more true and cursor 1 and every other query with a last
 * page, and it records each raw query.
 */
package com.bytedance.i18n.ugc.history

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A post's edit history: the menu's page lists every served page of edits, and the re-edit page's count is stored. */
@RunWith(RobolectricTestRunner::class)
class EditHistoryServiceImplTest {
    private lateinit var server: LocalServer
    /**
     * Added to under a lock on the server's thread; the asserts read it only after the list has
     * filled.
     */
    private val queries = mutableListOf<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/api/2/article/edit_history") { exchange ->
            val query = exchange.requestURI.rawQuery.also { synchronized(queries) { queries += it } }
            // Any query holding cursor=0 gets the first page; every other query, such as cursor=1,
            // gets the last one.
            if (query.contains("cursor=0")) {
                "{\"message\":\"success\",\"data\":{\"list\":[{\"groupId\":7,\"itemId\":8,\"updateTime\":1000}],\"has_more\":true,\"cursor\":1}}"
            } else {
                "{\"message\":\"success\",\"data\":{\"list\":[{\"groupId\":7,\"itemId\":8,\"updateTime\":2000}],\"has_more\":false,\"cursor\":2}}"
            }
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theEditHistoryPageListsEveryPageOfThePostsEdits() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ClassRegistry.require(EditHistoryService::class.java, 407, 2).openEditHistory(from, 7L, 8L, "post")
        // The page is built from the intent that openEditHistory started on the first activity.
        val page = Robolectric.buildActivity(EditHistoryActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.edit_history_recyclerview)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper between sleeps, until both served
        // edits are in the adapter.
        while (list.adapter?.itemCount != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Each served page holds one edit, so two rows show that the second page was fetched too.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(queries.all { it.contains("group_id=7") && it.contains("item_id=8") })
        // The cursor 1 from the first answer was sent back to fetch the next page.
        assertTrue(queries.any { it.contains("cursor=1") })
    }

    @Test
    fun aPostsEditCountStartsAtZeroAndKeepsWhatIsSet() = runBlocking {
        val service = ClassRegistry.require(EditHistoryService::class.java, 407, 2)
        // A post with nothing stored reads as zero.
        assertEquals(0, service.getEditedTimes(5L))
        service.setInitialState(5L, 2)
        assertEquals(2, service.getInitialState(5L))
    }
}

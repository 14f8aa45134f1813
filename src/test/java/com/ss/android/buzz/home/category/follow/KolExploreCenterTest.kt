/*
 * Serves two accounts from a local user list endpoint and opens the explore centre activity with a
 * source channel extra. After waiting for the list to fill, it checks the request query, the names
 * shown and a follow click on one row. The server handler records the raw query of the latest
 * request in query for the assertions. Teardown stops the server and resets the followed status of
 * user 4711 in the shared relationship cache, so a later test does not start with that user
 * followed.
 */
package com.ss.android.buzz.home.category.follow

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository2
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLExploreCenterActivity
import com.ss.android.buzz.listitemview.ListItemView
import org.junit.After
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
class KolExploreCenterTest {
    private lateinit var server: LocalServer
    private var query: String? = null

    @Before
    fun startServer() {
        server = LocalServer().answer("/subscription/user_list") { exchange ->
            query = exchange.requestURI.rawQuery
            ("{\"message\":\"success\",\"data\":{\"users\":[{\"user_id\":4711,\"name\":\"Ann\"}," +
                "{\"user_id\":4712,\"name\":\"Bob\"}],\"has_more\":false,\"impr_id\":3}}")
        }.start()
    }

    @After
    fun reset() {
        server.stop()
        RelationshipCacheHolder.getCache().updateRelationshipStatus(4711L, false, null)
        KolRecommendRepository2.get().reportEvent(emptyMap())
    }

    @Test
    fun theExploreCentreListsTheServedAccountsAndFollowsOne() {
        // As the Following tab's explore entry opens it, with the channel it came from.
        val intent = Intent(RuntimeEnvironment.getApplication(), KOLExploreCenterActivity::class.java)
            .putExtra("source_chnid", "72")
        val activity = Robolectric.buildActivity(KOLExploreCenterActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recommend_list)
        // Polls for up to 10 s, sleeping 20 ms per round and idling the main looper so the
        // response posted there reaches the adapter. A null adapter counts as empty.
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A RecyclerView places no rows until it has a size, so the list is measured and laid out
        // at 1080×1920 by hand. childCount below counts only the rows placed by this pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // query!! turns a request that never arrived into a failure, and the query doubles as the
        // failure message. The source_chnid=72 check shows that the intent extra reached the
        // request.
        assertTrue(query, query!!.contains("offset=0") && query!!.contains("source_chnid=72"))
        // mapNotNull skips any child that has no list_item view.
        val rows = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ListItemView>(R.id.list_item) }
        // Gathers the text of every TextView below v, depth first.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val ann = rows.first { texts(it).contains("Ann") }
        assertTrue(rows.any { texts(it).contains("Bob") })

        // !! fails the test if Ann's row has no follow button.
        val follow = ann.followCozyView!!
        follow.performClick()
        // The idle runs the main-looper work posted by the click, before the button state and the
        // cache are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(follow.isSelected)
        assertTrue(RelationshipCacheHolder.getCache().getRelationshipStatus(4711L)?.value?.isFollowedByMe == true)
    }
}

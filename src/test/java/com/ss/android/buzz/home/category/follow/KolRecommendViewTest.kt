/*
 * Adds the recommend view from the registry's layout provider to a minimal page fragment, binds it
 * for the follow feed scene and starts it. It then waits for the list to load the two users a
 * local server serves. The server handler captures the request query, which must ask for offset 0.
 * The list is laid out by hand, and its texts must include both names. The server is started
 * before each test and stopped after it.
 */
package com.ss.android.buzz.home.category.follow

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.follow.RecommendLayoutProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendViewV2
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.event.PageHelper
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class KolRecommendViewTest {
    private lateinit var server: LocalServer
    /**
     * Holds the raw query of the latest user list request, written from the server handler.
     */
    private var query: String? = null

    /** The Following page's fragment, as far as the list needs it: a frame to add the list to. */
    class FollowingPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Before
    fun startServer() {
        server = LocalServer().answer("/subscription/user_list") { exchange ->
            query = exchange.requestURI.rawQuery
            ("{\"message\":\"success\",\"data\":{\"users\":[{\"user_id\":7,\"name\":\"Ann\"}," +
                "{\"user_id\":8,\"name\":\"Bob\"}],\"has_more\":false,\"impr_id\":3}}")
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theFollowingPagesRecommendViewLoadsTheServedUsersAndShowsThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FollowingPage()
        // commitNow runs the transaction at once, so the page's view exists before the recommend
        // view is added to it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // As FollowFeedComponentV2.initRecommendView: the provider's view, added to the page and bound.
        val view = ClassRegistry.getService(RecommendLayoutProvider::class.java, 240, 2).create(activity)!!
        (page.requireView() as FrameLayout).addView(view as View, FrameLayout.LayoutParams(1080, 1920))
        // The page id passed here comes from the fragment added above.
        view.bindRecommend(
            EventParamHelper(null, "KolRecommendViewTest"),
            RecommendState(enableAddContact = false, showRecommendCard = true, scene = KOLScene.FOLLOW_FEED),
            PageHelper.getPageId(page)
        )
        (view as KOLRecommendViewV2).onStart()

        val list = view.findViewById<RecyclerView>(R.id.recommend_list)
        val deadline = System.currentTimeMillis() + 10_000
        // adapter!! fails the test if binding set no adapter. Polls up to 10 s, sleeping 20 ms and
        // idling the main looper each round so the loaded users reach the adapter.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Without a measured size the list places no rows, so it is measured and laid out at
        // 1080×1920 before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // query!! fails the test if no request reached the server.
        assertTrue(query!!.contains("offset=0"))
        val shown = ArrayList<String>()
        // Walks the list depth first, adding the text of every TextView. The collected texts
        // become the failure message below.
        fun collect(v: View) {
            if (v is TextView) shown.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        assertTrue(shown.toString(), shown.contains("Ann") && shown.contains("Bob"))
    }
}

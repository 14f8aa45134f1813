/*
 * Builds a user head view and presenter for someone else's post (group 7, item 8, author 3) in a
 * plain activity. It taps the head's more button and checks the menu dialog that shows. A local
 * server answers requests under /action/ and queues each full request URI, both path and query.
 * Tapping the menu's first item, collect, must send a favorite request for group 7 and mark the
 * article as collected.
 */
package com.ss.android.buzz.uggather.ug.actionmenu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.application.article.moreaction.MoreActionDialog
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A feed card head's more button: the post's menu shows, and its collect item tells the server. */
@RunWith(RobolectricTestRunner::class)
class ActionMenuDispatcherTest {
    private lateinit var server: LocalServer
    /**
     * A blocking queue, so the test can wait for a request that arrives on the handler's thread.
     */
    private val requests = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/action/") { exchange ->
            requests += exchange.requestURI.toString()
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun moreShowsTheMenuAndCollectSendsItsRequest() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = BuzzUserHeadView(activity)
        val presenter = BuzzUserHeadPresenter(
            view, EventParamHelper(), HeadConfig(locale = Locale.US, detailAction = ActionPosition("buzz_card_more", 0)),
            ActionDispatcher("test")
        )
        val article = ArticleModel().apply {
            groupId = 7L
            itemId = 8L
        }
        val author = BuzzAuthor().apply {
            authorId = 3L
            name = "Ann Lee"
        }
        presenter.bindModel(BuzzHeadInfoModel(article = article, user = author, groupId = 7L))
        presenter.bind()

        view.findViewById<View>(R.id.barrier_setting).performClick()
        // Lets the dialog show before it is read back as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()

        // Someone else's post, not collected: collect, not interested and report.
        val list = (ShadowDialog.getLatestDialog() as MoreActionDialog).dialogRecyclerView
        assertEquals(3, list.adapter!!.itemCount)
        // The dialog's list is laid out by hand so that its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Child 0 is the first row, collect.
        val collect = list.getChildAt(0)
        assertEquals(activity.getString(R.string.ej), collect.findViewById<TextView>(R.id.text).text.toString())

        collect.performClick()
        // Waits up to 10 s and gets null on timeout, which the !! below turns into a failure.
        val request = requests.poll(10, TimeUnit.SECONDS)
        // The request URI is the failure message, so a wrong request shows up in the report.
        assertTrue(request, request!!.startsWith("/action/favorite") && request.contains("group_id=7"))
        // The article itself now reads as collected, with userRepin at 1.
        assertEquals(1, article.userRepin)
    }
}

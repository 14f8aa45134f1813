/*
 * Binds a PKArticleModel into a PKArticleView inside a Robolectric activity and reads the username
 * and content TextViews, then checks the impression extras built from the same kind of model
 * without any view.
 */
package com.ss.android.buzz.card

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.section.trends.pk.PKArticleView
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A post in a PK card's list shows its author and its text, less the topic mention it starts with, and logs its author's media type. */
@RunWith(RobolectricTestRunner::class)
class PKArticleViewTest {
    @Test
    fun showsTheAuthorAndTheTextWithoutItsLeadingTopic() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val article = ArticleModel().apply {
            groupId = 7L
            title = "#pets cats win"
            user = BuzzAuthor().apply { name = "Ann" }
            // The topic span below covers exactly "#pets" (start 0, length 5), and its forumId 42
            // matches this topic's id.
            topic = BuzzTopic(id = 42L, name = "pets")
            richSpan = RichSpan(listOf(RichSpan.RichSpanItem().apply {
                type = RichSpan.RichSpanItem.TYPE_TOPIC
                start = 0
                length = 5
                forumId = 42L
            }))
        }
        val view = PKArticleView(activity)
        // The reads below follow bindAll directly, so the test expects binding to finish inside
        // that call.
        view.bindAll(PKArticleModel(article, true, 1L), EventParamHelper(null, "test"))

        assertEquals("Ann", view.findViewById<TextView>(R.id.tv_username).text.toString())
        // The expected text drops the five span characters and the space after them, so "#pets
        // cats win" becomes "cats win".
        assertEquals("cats win", view.findViewById<TextView>(R.id.tv_comment_content).text.toString())
    }

    @Test
    fun itsImpressionLogsTheAuthorsMediaType() {
        val article = ArticleModel().apply { user = BuzzAuthor().apply { type = 5001 } }
        // The author's type, 5001, is expected to come back unchanged under the "media_type" key.
        assertEquals(5001, PKArticleModel(article, true, 1L).impressionExtras.get("media_type"))
    }
}

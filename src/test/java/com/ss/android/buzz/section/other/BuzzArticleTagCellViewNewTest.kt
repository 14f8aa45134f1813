/*
 * Binds a tag cell to a publish time in seconds and reads back its publish_time text, which must
 * equal the app's plural string for hours or for minutes. Each test builds its own activity and
 * cell, so nothing carries over between them.
 */
package com.ss.android.buzz.section.other

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The tag row under an immersive card shows when the post was published, relative to now, and no view count. */
@RunWith(RobolectricTestRunner::class)
class BuzzArticleTagCellViewNewTest {
    @Test
    fun showsThePublishTimeRelativeToNow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cell = BuzzArticleTagCellViewNew(activity)
        // bind takes seconds, not milliseconds: the current time is divided by 1000 before two
        // hours, 7200 seconds, are taken off.
        val twoHoursAgo = System.currentTimeMillis() / 1000L - 2 * 3600L

        // Only the first argument changes between the tests; the other arguments are the same
        // fixed values, nulls and an empty callback.
        cell.bind(twoHoursAgo, null, -1, "12", null, null, null, {}, null, null, null)

        val time = cell.findViewById<TextView>(R.id.publish_time)
        assertEquals(View.VISIBLE, time.visibility)
        assertEquals(activity.resources.getQuantityString(R.plurals.relative_time_hours, 2, 2), time.text.toString())
        // view_nums must stay gone even though bind is given a non-null string after the -1.
        assertEquals(View.GONE, cell.findViewById<View>(R.id.view_nums).visibility)
    }

    @Test
    fun aPostPublishedMinutesAgoShowsTheWholeMinutesPassed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cell = BuzzArticleTagCellViewNew(activity)
        // 330 seconds is 5.5 minutes; the expected text uses 5, so the cell must round the elapsed
        // minutes down rather than to the nearest.
        val fiveAndAHalfMinutesAgo = System.currentTimeMillis() / 1000L - 330L

        cell.bind(fiveAndAHalfMinutesAgo, null, -1, "12", null, null, null, {}, null, null, null)

        val time = cell.findViewById<TextView>(R.id.publish_time)
        assertEquals(activity.resources.getQuantityString(R.plurals.relative_time_minutes, 5, 5), time.text.toString())
    }
}

/*
 * Tests two things in CommentRepostListItemView under Robolectric. The first is which parts of the
 * action bar bindActionBar shows for a given set of flags and a publish time. The second is that
 * tapping a comment's image starts the photo viewer with that image. Each test builds the view
 * directly on a context, binds it, and reads the result back. Results come from view lookups by id
 * and from the shadow activity's record of started intents, so no server or fragment is involved.
 */
package com.ss.android.buzz.commentrepostlist

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.media_viewer.MediaItemList
import com.ss.android.buzz.mediaviewer.MediaViewerPurePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class CommentRepostListItemViewTest {
    @Test
    fun theActionBarShowsThePublishTimeAndOnlyTheAllowedActions() {
        val context = RuntimeEnvironment.getApplication()
        val item = CommentRepostListItemView(context)
        val time = item.findViewById<TextView>(R.id.item_list_time)
        val delete = item.findViewById<TextView>(R.id.item_list_delete)

        // The time is now in seconds, the millisecond clock divided by 1000, which is what makes
        // the time label read the relative-time-now string. With these flags the reply label reads
        // b7_, repost is gone and delete is visible.
        item.bindActionBar(true, System.currentTimeMillis() / 1000, true, false, true)
        assertEquals(View.VISIBLE, time.visibility)
        assertEquals(context.getString(R.string.relative_time_now), time.text.toString())
        assertEquals(context.getString(R.string.b7_), item.getReplyView().text.toString())
        assertEquals(View.GONE, item.getRepostView().visibility)
        assertEquals(View.VISIBLE, delete.visibility)

        // The same view is bound again with other flags. This checks that a later call hides the
        // time, the reply label and delete that the first call showed, rather than only turning
        // views on.
        item.bindActionBar(false, System.currentTimeMillis() / 1000, true, true, true)
        assertEquals(View.GONE, time.visibility)
        assertEquals(View.GONE, item.getReplyView().visibility)
        assertEquals(View.GONE, delete.visibility)
    }

    @Test
    fun aTappedCommentImageOpensThePhotoViewerAtThatImage() {
        // A real activity is used instead of the application context so that the click's
        // startActivity is recorded by the activity's shadow and can be read back.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val item = CommentRepostListItemView(activity)
        val url = "https://example.com/comment.jpg"
        // A comment with one image holding a single URL; that URL is what the viewer must receive.
        item.showImageContent(Comment(imageList = listOf(BzImage(urlList = listOf(UrlListItem(url)), width = 600, height = 400))))
        item.findViewById<View>(R.id.comment_image_view).performClick()

        val started = shadowOf(activity).nextStartedActivity
        // The intent is resolved through the package manager, so the check is on the activity it
        // actually lands on.
        assertEquals(MediaViewerPurePhotoActivity::class.java.name, activity.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        // The viewer gets its images as a parcelable MediaItemList under this extra key, and the
        // list must hold exactly the tapped URL.
        val items = started.getParcelableExtra<MediaItemList>("media_viewer_item_list")!!
        assertEquals(listOf(url), items.allMediaItem.map { it.imageInfo.url })
    }
}

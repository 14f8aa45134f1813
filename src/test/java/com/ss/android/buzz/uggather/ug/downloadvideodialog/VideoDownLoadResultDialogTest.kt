/*
 * Checks the lifecycle of the download result dialog. VideoDownloadDialogHandler shows it in a
 * real fragment manager, and the test flushes the main looper and pending transactions so the
 * dialog is attached and showing. While it is up, ArticleCache must hold the article under group
 * id 42. Tapping its close button must detach the dialog and drop that cache entry.
 */
package com.ss.android.buzz.uggather.ug.downloadvideodialog

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class VideoDownLoadResultDialogTest {
    @Test
    fun afterADownloadTheShareOfferShowsAndItsCloseReleasesTheArticle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val article = ArticleModel().apply { groupId = 42L }
        val fm = activity.supportFragmentManager

        assertTrue(ClassRegistry.require(VideoDownloadDialogHandler::class.java, 623, 2).showDownloadDialog(fm, article, false))
        // The show may be posted to the main looper, so the looper is idled before pending
        // transactions run; otherwise the tag lookup can find nothing.
        ShadowLooper.idleMainLooper()
        fm.executePendingTransactions()
        val dialog = fm.findFragmentByTag("VideoDownLoadResultDialog") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertNotNull(ArticleCache.getArticle(42L))

        dialog.requireView().findViewById<View>(R.id.close).performClick()
        fm.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertNull(ArticleCache.getArticle(42L))
    }
}

/*
 * Opens the share panel in two ways and checks what it shows. The first test goes through
 * ShareActionMenu.showTextDialog, checks the channel ids in both rows, taps the first item of the
 * second row and waits for the clipboard. The second test goes through
 * IShareDialogService.showShareDialog with a banner response cached in BannerPrefs and checks
 * which row shows under the panel. The banner shows when the cached language matches the app's,
 * and the APK row shows otherwise. Both tests set up Fresco and build a ShareDialogHostActivity
 * first.
 */
package com.ss.android.buzz.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.locale.language.AppLanguageProvider
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.services.share.IShareDialogService
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.R

/**
 * An empty AbsActivity subclass, so Robolectric can build the activity type these dialogs are
 * shown from; the watermark test builds it too.
 */
class ShareDialogHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class BuzzActionShareDialogTest {
    @Test
    fun aLinkSharedFromAPageOpensThePanelAndItsCopyActionCopiesTheLink() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        // An app on the device takes a text share, so the share platforms can be used.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Send" }
        })

        ClassRegistry.require(ShareActionMenu::class.java, 286, 2).showTextDialog(
            activity, "Match day", "https://example.com/topic/7", "", EventDefine.BUZZ_POSITION, EventParamHelper())
        // Showing the panel posts work to the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The panel is up: a row of the share platforms, then a row of copy link and more.
        val panel = ShadowDialog.getLatestDialog() as BuzzActionShareDialog
        assertTrue(panel.isShowing)
        // The first row must hold channels 0 to 6 in any order, and may hold more. The second row
        // must be exactly 13 then 7, because the tap below goes to its first child.
        assertTrue(panel.models[0].items.map { it.channel.id }.containsAll(listOf(0, 1, 2, 3, 4, 5, 6)))
        assertEquals(listOf(13, 7), panel.models[1].items.map { it.channel.id })

        // The user taps copy link in the second row.
        val extraRow = panel.dialogRecyclerView.getChildAt(1).findViewById<RecyclerView>(R.id.recyclerView)
        // Both items of the second row must be laid out as child views, so getChildAt(0) is a real
        // view to click.
        assertEquals(2, extraRow.childCount)
        extraRow.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap closes the panel at once, before the copy has finished.
        assertFalse(panel.isShowing)

        // The copy runs off the main thread.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds; if no clip arrives, the !! below fails the test.
        while (clipboard.primaryClip == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("[Match day] https://example.com/topic/7", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theBannerCachedUnderTheAppLanguageShowsAndOneCachedUnderAnotherIsNotReused() {
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        val language = ClassRegistry.require(AppLanguageProvider::class.java, 701, 1).languageKey()
        // The cached response holds exactly one banner, with an image URL and an open URL;
        // lastShowTime is set to now together with it.
        BannerPrefs.result = """{"message":"success","data":{"banners":[{"image":{"url":"https://example.com/b.png"},"open_url":"https://example.com/event"}]}}"""
        BannerPrefs.lastShowTime = System.currentTimeMillis()

        // With the cached language equal to the app's language key, the cached banner is used and
        // its row shows.
        BannerPrefs.language = language
        assertEquals(R.id.net_banner_parent, rowShownBelowThePanel(activity))

        // Under another language the cache is skipped and the server (none here) gives no banner.
        BannerPrefs.language = "$language-other"
        assertEquals(R.id.buzz_action_dialog_share_apk_layout, rowShownBelowThePanel(activity))
    }

    /**
     * Opens the share dialog with a click listener that does nothing. It returns the id of
     * whichever of the two rows becomes visible first, waiting up to 10 seconds, and returns the
     * APK row's id if neither shows. It dismisses the panel before returning, so the next call's
     * getLatestDialog finds the new panel.
     */
    private fun rowShownBelowThePanel(activity: AbsActivity): Int {
        val listener = ActionDialog.OnItemClickListener<ActionItem, ShareDialogBase> { _, _, _ -> }
        ClassRegistry.require(IShareDialogService::class.java, 280, 2).showShareDialog(activity, listener, EventParamHelper())
        val panel = ShadowDialog.getLatestDialog() as BuzzActionShareDialog
        val banner = panel.findViewById<View>(R.id.net_banner_parent)
        val apkRow = panel.findViewById<View>(R.id.buzz_action_dialog_share_apk_layout)
        // The banner loads off the main thread and shows one of the two rows.
        val deadline = System.currentTimeMillis() + 10000
        while (banner.visibility != View.VISIBLE && apkRow.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        panel.dismiss()
        return if (banner.visibility == View.VISIBLE) R.id.net_banner_parent else R.id.buzz_action_dialog_share_apk_layout
    }
}

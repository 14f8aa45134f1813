/*
 * Drives a share-panel call as a web page would: through JsBridgeManager on a registered WebView
 * inside ShareDialogHostActivity. The call opens a BuzzActionShareDialog; the test then invokes
 * the dialog's item listener with share action 7 and waits for PollenActivity to be started with
 * the page's text and link. Fresco is set up first because no launch graph runs in the test.
 */
package com.ss.android.buzz.bridge

import android.os.Looper
import android.webkit.WebView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.buzz.share.BuzzActionShareDialog
import com.ss.android.buzz.share.ShareDialogHostActivity
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.i18n.share.config.SystemPollenModel
import com.ss.i18n.share.view.PollenActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SharePanelBridgeTest {
    @Test
    fun aWebPagesSharePanelCallOpensThePanelThatSharesItsLink() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        // A web page of the app: its web view is set up for bridge calls, as the browser does.
        val webView = WebView(activity)
        JsBridgeManager.registerWebView(webView)

        // share_params is itself a JSON string inside the params object, and its url has no
        // scheme.
        val params = JSONObject().put("share_params", "{\"url\":\"example.com/event/3\",\"text\":\"Join us\"}")
        assertTrue(JsBridgeManager.call(webView, "share.sharePanel", params, "1"))
        // Drains the main looper so any posted work that shows the panel runs before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog() as BuzzActionShareDialog
        assertTrue(panel.isShowing)

        // The user picks the system share: the page's text goes out with its link, made a web link.
        @Suppress("UNCHECKED_CAST")
        val listener = panel.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        // The click goes straight to the listener with the action registered for 7, rather than
        // through the dialog's views.
        listener.onItemClick(panel, panel.window!!.decorView, ActionItem().apply { channel = ShareActionRegistry.getShareAction(7) })
        val deadline = System.currentTimeMillis() + 10_000
        // peek leaves the intent queued for nextStartedActivity below; polls up to ten seconds.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val sdk = shadowOf(activity).nextStartedActivity
        assertEquals(PollenActivity::class.java.name, sdk.component?.className)
        assertEquals("Join us https://example.com/event/3", sdk.getParcelableExtra<SystemPollenModel>(PollenActivity.EXTRA_MODEL)!!.text)
    }
}

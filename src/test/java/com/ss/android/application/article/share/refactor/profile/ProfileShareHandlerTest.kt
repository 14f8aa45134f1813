/*
 * Runs a profile share from the share menu to the SDK launch. The menu taken from ClassRegistry
 * opens its sheet for a BuzzProfile, a click on the action registered under 2 hands the share on,
 * and the test waits for the host activity to start PollenActivity. The started intent must carry
 * a FaceBookFBPollenSummary model whose share URL is the profile's and whose label contains the
 * profile's name. InitFrescoTask has to run before the host activity is built.
 */
package com.ss.android.application.article.share.refactor.profile

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.application.article.share.ShareDispatcherHostActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.android.facebook.model.FaceBookFBPollenSummary
import com.ss.i18n.share.view.PollenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileShareHandlerTest {
    @Test
    fun aProfileSharedFromItsPageGoesOutWithItsNameAndLink() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDispatcherHostActivity::class.java).setup().get()
        // The profile's shareUrl is what the SDK model must finally carry; the same value is also
        // passed on its own to showProfileDialog.
        val profile = BuzzProfile(userId = 9L, name = "Ann", description = "Paints", shareUrl = "https://example.com/user/9")

        // The profile page's share button, as its title presenter calls it.
        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
            .showProfileDialog(activity, profile, profile.shareUrl, EventDefine.SharePositionV1.HOMEPAGE, EventParamHelper())

        // The user picks Messenger in the sheet: the profile's share handler takes it.
        val sheet = ShadowDialog.getLatestDialog() as ArticleShareDialog
        // Generic types are erased at runtime, so the cast only checks the raw listener interface.
        @Suppress("UNCHECKED_CAST")
        val listener = sheet.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        val messenger = ActionItem().apply { channel = ShareActionRegistry.getShareAction(2) }
        // The sheet's decor view is passed as the clicked view.
        listener.onItemClick(sheet, sheet.window!!.decorView, messenger)

        // The main looper is idled every 10 ms until a started activity is recorded, or until 10
        // seconds have passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val sdk = shadowOf(activity).nextStartedActivity
        // An intent without a component gives null here, which fails the equality check.
        assertEquals(PollenActivity::class.java.name, sdk.component?.className)
        // The model is read with the SDK's own EXTRA_MODEL key; !! fails the test if the extra is
        // absent.
        val model = sdk.getParcelableExtra<FaceBookFBPollenSummary>(PollenActivity.EXTRA_MODEL)!!
        assertEquals("https://example.com/user/9", model.shareUrl)
        // contains, not equality, so the label may hold other text around the name.
        assertTrue(model.label.contains("Ann"))
    }
}

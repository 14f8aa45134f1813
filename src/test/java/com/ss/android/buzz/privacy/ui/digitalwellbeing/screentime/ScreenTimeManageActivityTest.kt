/*
 * Tests the screen-time manage and select activities together. The manage page's limit row starts
 * the select page for a result and passes it the stored limit. The select page hands back the
 * picked minutes when back is pressed. The manage page then writes what comes back to the privacy
 * local settings. pick90 taps the third row, and the second test checks that the pick survives a
 * recreated picker.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The limit row opens the time picker with the current limit, and the picked time comes back as the new limit. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeManageActivityTest {
    @Test
    fun theLimitRowOpensThePickerAndKeepsThePickedTime() {
        // Stores 60 first, so the started intent's origin_time_limit extra can be checked against
        // it.
        obtainLocalSettings(IPrivacyLocalSettings::class).setScreenTimeLimit(60)
        val manage = Robolectric.buildActivity(ScreenTimeManageActivity::class.java).setup().get()
        manage.findViewById<View>(R.id.time_limit_layout).performClick()

        val started = shadowOf(manage).nextStartedActivityForResult
        assertEquals(ScreenTimeSelectActivity::class.java.name, manage.packageManager.resolveActivity(started.intent, 0)?.activityInfo?.name)
        // receiveResult below matches this started intent to route the result back under this
        // request code.
        assertEquals(4374, started.requestCode)
        assertEquals(60, started.intent.getIntExtra("origin_time_limit", -1))

        val select = Robolectric.buildActivity(ScreenTimeSelectActivity::class.java, Intent(started.intent)).setup().get()
        pick90(select)
        // Back, with no confirm tap, is what sets RESULT_OK and the result intent here.
        select.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)

        // Hands the select page's result intent to the manage page, which must read 90 from it and
        // store it as the new limit.
        shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertEquals(90, obtainLocalSettings(IPrivacyLocalSettings::class).getScreenTimeLimit())
    }

    private fun pick90(select: ScreenTimeSelectActivity) {
        val list = select.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are 40, 60, 90 and 120 minutes.
        list.scrollToPosition(2)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Runs the tasks that the click posted before the caller presses back.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePickedTimeOutlivesARecreatedPicker() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenTimeSelectActivity::class.java).putExtra("origin_time_limit", 60)
        val controller = Robolectric.buildActivity(ScreenTimeSelectActivity::class.java, intent).setup()
        pick90(controller.get())
        // As on a rotation: the activity is made again while its view model stays.
        controller.recreate()
        controller.get().onBackPressed()
        // The result after recreation holds 90, not the original 60, so the pick outlived the
        // first instance; the extra is read as a Serializable, and the boxed 90 equals the
        // expected one.
        assertEquals(90, shadowOf(controller.get()).resultIntent.getSerializableExtra("selected_time"))
    }
}

/*
 * Shows the age gate through the IAgeGateService binding and drives the BirthdayPickerFragment it
 * adds under the tag AgeGateDialog. Tapping next without moving the wheel must hand onConfirm the
 * birthday WheelUtils gives for age 22. Cancelling the dialog must call onCancel. ActivityStack is
 * registered before each test, so the activity built in showGate is known as the top one when the
 * service shows the gate.
 */
package com.ss.android.buzz.social

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.widge.wheel.WheelUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AgeGateManagerTest {
    @Before
    fun followActivities() = ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())

    /** Shows the age gate over the top activity, as the sign-in presenter does for a new user. */
    private fun showGate(onCancel: () -> Unit, onConfirm: (String) -> Unit): BirthdayPickerFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The binding is looked up with getBindingOrNull, so a missing binding fails here on the
        // !! rather than later.
        ClassRegistry.getBindingOrNull(IAgeGateService::class.java, 302, 1)!!
            .showDialog(EventParamHelper(null, "login"), onCancel, onConfirm, "default")
        // The next button drops taps within its first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The cast fails the test if the service added a different fragment under that tag.
        return activity.supportFragmentManager.findFragmentByTag("AgeGateDialog") as BirthdayPickerFragment
    }

    @Test
    fun theGateHandsOnTheBirthdayOfThePickedAgeAndTellsACancel() {
        var birthday: String? = null
        val gate = showGate({}, { birthday = it })
        gate.requireView().findViewById<View>(R.id.btn_next).performClick()
        // No wheel is moved before next is tapped, so 22 must be the age the picker starts at.
        assertEquals(WheelUtils.ageToBirthday(22), birthday)

        var cancelled = false
        // A second gate is shown over a new activity; cancelling its dialog reaches onCancel only
        // after the main looper runs.
        showGate({ cancelled = true }, {}).requireDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
    }
}

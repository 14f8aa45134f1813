/*
 * Checks the country row of the phone sign-up view: clicking the row opens an alert dialog of
 * regions, and choosing one of them writes that region's dialling code into the code field beside
 * it.
 */
package com.ss.android.application.social.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.social.view.v1.BuzzSignUpView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BaseSignUpViewTest {
    @Test
    fun countryRowPicksTheCodeOfAnotherRegion() {
        val view = BuzzSignUpView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // The test machine's region (US) has no code of its own, so the row opens the picker.
        view.findViewById<View>(R.id.country).performClick()
        // clickOnItem takes a zero-based index, so this picks the third region in the dialog's
        // list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("+84", view.findViewById<TextView>(R.id.country_code).text.toString())
    }
}

package com.ss.android.buzz.profile.edit

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.EditText
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzAccountModifyActivityTest {
    @Test
    fun editPageShowsTheProfileInItsRows() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann", description = "Likes tea") as Parcelable)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Ann", activity.findViewById<EditText>(R.id.account_name_text).text.toString())
        assertEquals("Likes tea", activity.findViewById<EditText>(R.id.account_desc_text).text.toString())
        // Editing a row goes into the draft that a save sends.
        activity.findViewById<EditText>(R.id.account_name_text).setText("Bea")
        assertEquals("Bea", activity.viewModel.draft?.name)
    }
}

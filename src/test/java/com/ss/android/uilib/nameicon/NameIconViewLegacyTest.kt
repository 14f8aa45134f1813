package com.ss.android.uilib.nameicon

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The name row shows the verified badge for auth type "101" and the creator badge for any set creator type. */
@RunWith(RobolectricTestRunner::class)
class NameIconViewLegacyTest {
    @Test
    fun badgesFollowTheAuthAndCreatorTypes() {
        val view = NameIconView2(RuntimeEnvironment.getApplication())
        view.setName("Ann")
        assertEquals("Ann", view.nameTextView.text.toString())

        view.setAuthorIcon("101", "0")
        assertEquals(View.VISIBLE, view.getChildAt(1).visibility)
        assertEquals(View.GONE, view.getChildAt(2).visibility)

        NameIconView2.bindAuthInfo(view, "0", "2")
        assertEquals(View.GONE, view.getChildAt(1).visibility)
        assertEquals(View.VISIBLE, view.getChildAt(2).visibility)
    }
}

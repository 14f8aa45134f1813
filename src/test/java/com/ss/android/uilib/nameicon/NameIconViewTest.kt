/*
 * Builds a NameIconView from a Robolectric attribute set with name_icon_size 15 and a name colour,
 * then checks the name text, its size, and which badge updateIcons shows.
 */
package com.ss.android.uilib.nameicon

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

/** A user's name shows with the badge of a verified user or of a creator, and with neither else. */
@RunWith(RobolectricTestRunner::class)
class NameIconViewTest {
    @Test
    fun eachBadgeShowsOnlyForItsKindOfUser() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.name_icon_size, "15")
            .addAttribute(R.attr.name_icon_name_color, "#ff222222")
            .build()
        val view = NameIconView(RuntimeEnvironment.getApplication(), attrs)
        view.setName("Ann")
        assertEquals("Ann", view.getNameTextView().text.toString())
        // textSize is in pixels. Dividing it by scaledDensity gets back the 15 given in the
        // attributes, within 0.01.
        assertEquals(15f, view.getNameTextView().textSize / view.resources.displayMetrics.scaledDensity, 0.01f)

        // Auth type "101" shows user_icon and hides creator_icon. The third argument is false in
        // both calls.
        view.updateIcons("101", null, false)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.user_icon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.creator_icon).visibility)

        // Auth type "0" with creator type "2" shows only creator_icon.
        view.updateIcons("0", "2", false)
        assertEquals(View.GONE, view.findViewById<View>(R.id.user_icon).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.creator_icon).visibility)
    }
}

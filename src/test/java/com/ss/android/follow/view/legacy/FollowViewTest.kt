/*
 * Rebinds one legacy FollowView with three FollowModel values in turn and checks followStatus and
 * selection after each. Each bind must therefore replace the state the previous bind left.
 */
package com.ss.android.follow.view.legacy

import com.ss.android.follow.view.base.FollowModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The legacy follow button draws the relation of the model bound to it. */
@RunWith(RobolectricTestRunner::class)
class FollowViewTest {
    /**
     * One view serves all three binds within the single test.
     */
    private val view = FollowView(RuntimeEnvironment.getApplication())

    @Test
    fun bindDrawsFollowedPendingAndUnfollowedStates() {
        view.bind(FollowModel(true, 7L, "seven"))
        // A followed model gives status 4 and a selected view.
        assertEquals(4, view.followStatus)
        assertTrue(view.isSelected)

        // setRequested(true) on an unfollowed model gives status 6, which still draws as selected.
        view.bind(FollowModel(false, 7L, "seven").apply { setRequested(true) })
        assertEquals(6, view.followStatus)
        assertTrue(view.isSelected)

        view.bind(FollowModel(false, 7L, "seven"))
        assertEquals(5, view.followStatus)
        assertFalse(view.isSelected)
    }
}

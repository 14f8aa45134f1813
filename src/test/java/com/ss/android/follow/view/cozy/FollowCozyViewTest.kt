/*
 * Binds FollowModel values into a FollowCozyView on the application context, then checks its
 * visibility, selection and isFollowable. A followed model gives a visible, selected button that
 * can't be followed. An unfollowed model gives the reverse. A model with the fourth constructor
 * argument set to true hides the button.
 */
package com.ss.android.follow.view.cozy

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ss.android.follow.view.base.FollowModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow button shows the relation of the model bound to it, and hides for the user's own account. */
@RunWith(RobolectricTestRunner::class)
class FollowCozyViewTest {
    /**
     * JUnit creates a new test instance for each test method, so each test binds into a fresh
     * view.
     */
    private val view = FollowCozyView(RuntimeEnvironment.getApplication())

    @Test
    fun aFollowedUserShowsTheSelectedButton() {
        view.bindModel(FollowModel(true, 7L, "seven"), null)

        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(view.isSelected)
        assertFalse(view.isFollowable())
    }

    @Test
    fun anUnfollowedUserCanBeFollowed() {
        view.bindModel(FollowModel(false, 7L, "seven"), null)

        assertEquals(View.VISIBLE, view.visibility)
        assertFalse(view.isSelected)
        assertTrue(view.isFollowable())
    }

    @Test
    fun theOwnAccountHidesTheButton() {
        // The fourth argument marks the model as the own account. Only visibility is asserted for
        // that case.
        view.bindModel(FollowModel(false, 7L, "me", true), null)

        assertEquals(View.GONE, view.visibility)
    }
}

/*
 * Adds UgcPostEditPermFragment without a view to a bare activity and reads
 * UgcPostEditPermsViewModel from that activity. A permission page result is fed in by calling
 * onActivityResult directly, and the resulting state is checked.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.permission.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel.UgcPostEditPermsViewModel
import com.ss.android.buzz.BuzzGroupPermission
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The choices made on the permission page become the post's permission state and the group permission kept with it. */
@RunWith(RobolectricTestRunner::class)
class UgcPostEditPermFragmentTest {
    @Test
    fun thePermissionPageResultReplacesTheState() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UgcPostEditPermFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "perm").commitNow()
        val viewModel = ViewModelProvider(activity).get(UgcPostEditPermsViewModel::class.java)
        // Before any result, the state's snapshot equals a default BuzzGroupPermission.
        assertEquals(BuzzGroupPermission(), viewModel.permissionState.value!!.snapshot())

        // Only view, comment and repost, and share are set in the extras. Save is left out, so the
        // assertions below expect it to stay true.
        fragment.onActivityResult(110, Activity.RESULT_OK, Intent()
            .putExtra("allow_view", 0)
            .putExtra("allow_comment_and_repost", 1)
            .putExtra("allow_share", false))

        val state = viewModel.permissionState.value!!
        assertEquals(0, state.visibility)
        assertEquals(1, state.commentAndRepost)
        assertEquals(false, state.share)
        assertEquals(true, state.save)
        // The expected snapshot maps each choice: view 0 to PRIVATE, comment and repost 1 to
        // FRIEND, share false to DISABLED, and the untouched save to PUBLIC.
        assertEquals(
            BuzzGroupPermission(
                commentPermission = BuzzGroupPermission.FRIEND,
                sharePermission = BuzzGroupPermission.DISABLED,
                savePermission = BuzzGroupPermission.PUBLIC,
                viewPermission = BuzzGroupPermission.PRIVATE
            ),
            state.snapshot()
        )
    }
}

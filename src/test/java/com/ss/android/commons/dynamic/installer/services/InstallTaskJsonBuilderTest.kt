/*
 * Checks how InstallTaskJsonBuilder turns an InstallState into report fields. An installed state
 * with the silent-install cancel flag set must come out as 1/0 integers, while the feature name
 * and the builder's state string are copied as text.
 */
package com.ss.android.commons.dynamic.installer.services

import com.ss.android.commons.dynamic.installer.listener.InstallState
import org.junit.Assert.assertEquals
import org.junit.Test

/** An install task's report carries the state's outcome as 1/0 flags. */
class InstallTaskJsonBuilderTest {
    @Test
    fun reportCarriesTheOutcomeOfTheInstall() {
        val state = InstallState.createInstalled("camera", null).apply {
            isCancelledByDisallowShowConfirmWindow = true
            isDismissed = true
            installFeatureList.add("camera")
        }

        val json = InstallTaskJsonBuilder("task_finish").toJson(state)

        assertEquals(1, json.getInt("is_success"))
        assertEquals(0, json.getInt("is_deferred"))
        // The flag isCancelledByDisallowShowConfirmWindow is reported under
        // cancel_by_silent_install.
        assertEquals(1, json.getInt("cancel_by_silent_install"))
        assertEquals(1, json.getInt("already_installed"))
        assertEquals("camera", json.getString("task_name"))
        assertEquals("task_finish", json.getString("task_state"))
    }
}

/*
 * Starts the SSO activity in a test app that offers no SSO service and checks that the page
 * finishes itself during setup.
 */
package com.bytedance.sso.lark

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LarkSSOActivityTest {
    @Test
    fun theSsoPageClosesWhenTheAppHasNoSsoService() {
        val page = Robolectric.buildActivity(LarkSSOActivity::class.java).setup().get()

        assertTrue(page.isFinishing)
    }
}

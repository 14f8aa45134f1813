/*
 * Routes a show_ugc_dialog deep link from a plain FragmentActivity and checks that the post editor
 * activity is started. Because the start happens off the calling thread, the test polls for the
 * started intent.
 */
package com.bytedance.i18n.business.ugc

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouterFacade
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UgcDialogRouteHandlerTest {
    @Test
    fun theUgcDialogLinkOpensThePostEditor() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // route returns true once a handler has accepted the link; the enter_from query parameter
        // is passed along with it.
        assertTrue(RouterFacade.route(activity, RouteParam("snssdk://show_ugc_dialog?enter_from=feed", Bundle())))
        // The editor is opened from a background coroutine.
        var started = shadowOf(activity).nextStartedActivity
        // Polls at most 100 times, sleeping 20 ms and draining the main looper each round, so work
        // posted back to the main thread can run. If nothing has started by the end, started!!
        // throws.
        for (i in 0 until 100) {
            if (started != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            started = shadowOf(activity).nextStartedActivity
        }
        // nextStartedActivity removes the intent it returns, so the last non-null value read is
        // the one checked here.
        assertEquals(UgcPublishActivity::class.java.name, started!!.component!!.className)
    }
}

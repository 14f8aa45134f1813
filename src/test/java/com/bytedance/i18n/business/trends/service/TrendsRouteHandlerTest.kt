/*
 * Routes the hotwords link through the router facade from a bare activity and checks that it
 * starts the Lynx page with the default trends scene extras. It then checks that the trends route
 * handler, called directly, refuses the same link once it carries an anchor_id query.
 */
package com.bytedance.i18n.business.trends.service

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.lynx.impl.page.LynxActivity
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouterFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrendsRouteHandlerTest {
    @Test
    fun theHotwordsLinkOpensTheTrendsScene() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterFacade.route(activity, RouteParam("//buzz/topic/hotwords", Bundle())))
        val app = RuntimeEnvironment.getApplication()
        // Robolectric records each started intent, and the next one is read back here.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LynxActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // With no server scenes, the trends scene is the built-in default.
        assertEquals("lynx_trends", started.getStringExtra("package_id"))
        assertEquals("trends_list", started.getStringExtra("card_id"))
        assertEquals("hot_word/trend", started.getStringExtra("api_path"))
        assertTrue(started.getBooleanExtra("hide_bar", false))

        // handle returns false for the link with anchor_id, unlike the plain link routed above.
        assertFalse(TrendsRouteHandler().handle(activity, RouteParam("//buzz/topic/hotwords?anchor_id=1", Bundle())))
    }
}

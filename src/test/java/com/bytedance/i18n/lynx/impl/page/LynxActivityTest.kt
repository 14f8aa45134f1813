/*
 * Opens LynxActivity with a template URL plus package and card ids, and checks that it hosts a
 * LynxFragment with a view instead of finishing.
 */
package com.bytedance.i18n.lynx.impl.page

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LynxActivityTest {
    @Test
    fun aTemplateUrlOpensTheLynxPage() {
        // The package id and card id repeat the path segments of the URL.
        val intent = Intent(RuntimeEnvironment.getApplication(), LynxActivity::class.java)
            .putExtra("url", "https://cdn.example/obj/resource/lynx_page/main/template.js")
            .putExtra("package_id", "lynx_page")
            .putExtra("card_id", "main")
        val activity = Robolectric.buildActivity(LynxActivity::class.java, intent).setup().get()
        // Runs pending main-looper work, so the fragment transaction has committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment is looked up by the tag "lynx".
        val fragment = activity.supportFragmentManager.findFragmentByTag("lynx")
        assertTrue(fragment is LynxFragment)
        assertNotNull(fragment!!.view)
        // An activity that rejected its extras would be finishing at this point.
        assertFalse(activity.isFinishing)
    }
}

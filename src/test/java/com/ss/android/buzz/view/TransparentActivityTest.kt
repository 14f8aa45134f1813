/*
 * Checks that TransparentActivity reads an Intent from its "extra_data" extra and starts it for a
 * result. The wrapped intent's "extra_from" value becomes the request code. When nothing can take
 * the wrapped intent, the activity finishes instead.
 */
package com.ss.android.buzz.view

import android.content.ComponentName
import android.content.Intent
import com.ss.android.buzz.BuzzMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransparentActivityTest {
    /**
     * Only create() runs, so the forwarding, or the finish, must happen in onCreate.
     */
    private fun open(wrapped: Intent): TransparentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransparentActivity::class.java)
            .putExtra("extra_data", wrapped)
        return Robolectric.buildActivity(TransparentActivity::class.java, intent).create().get()
    }

    @Test
    fun theWrappedIntentStartsWhenAnExportedScreenTakesItAndElseThePageCloses() {
        val app = RuntimeEnvironment.getApplication()
        val wrapped = Intent().setComponent(ComponentName(app, BuzzMainActivity::class.java)).putExtra("extra_from", 7)
        val forwarding = open(wrapped)
        // Shadows record started activities, so the forwarded intent can be read back without
        // really launching it.
        val started = shadowOf(forwarding).nextStartedActivityForResult
        assertEquals(BuzzMainActivity::class.java.name, started.intent.component?.className)
        assertEquals(7, started.requestCode)

        // An action no activity declares cannot resolve, which must make the page finish.
        assertTrue(open(Intent("com.example.NO_SUCH_SCREEN")).isFinishing)
    }
}

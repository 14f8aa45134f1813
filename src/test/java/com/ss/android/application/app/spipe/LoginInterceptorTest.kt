package com.ss.android.application.app.spipe

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** While the server has sent no login settings, a favourite needs no sign-in (the settings' defaults). */
@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Test
    fun aFavouriteGoesOnWithoutSignInByDefault() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var allowed: Boolean? = null
        ClassRegistry.require(LoginHandler::class.java).login(activity, "favourite", "", null, null) { allowed = it }
        assertEquals(true, allowed)
    }
}

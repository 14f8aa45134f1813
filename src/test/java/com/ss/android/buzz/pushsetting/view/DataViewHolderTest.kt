/*
 * Binds the push settings row holder to an item with a recording contract, taps its switch and
 * checks the effects: the model's status, the switch state, the bulk switch call and the app-wide
 * notification flag.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.pushsetting.model.SettingItemModel
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

/** The master push switch turns the app's notifications off, and every item switch with it. */
@RunWith(RobolectricTestRunner::class)
class DataViewHolderTest {
    @Test
    fun tappingTheMasterSwitchTurnsPushOff() {
        // Done before building the holder, so any lookup of the application context finds the test
        // application.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // SwitchCompat inflates only under an AppCompat theme, hence the themed wrapper.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat)
        val parent = FrameLayout(context)
        val holder = DataViewHolder(LayoutInflater.from(context), parent)
        val model = SettingItemModel(name = "Notifications", status = 1)
        var bulkChecked: Boolean? = null
        // The contract stub answers null for item visibility, does nothing for setup, and keeps
        // the last value passed to updateSwitches.
        holder.bind(SettingDataItem(model, true), object : PushSettingContract {
            override fun canShowItem(settingId: Int, activeModule: Int): Boolean? = null
            override fun updateSwitches(checked: Boolean) {
                bulkChecked = checked
            }
            override fun setupRecyclerView() = Unit
        })

        val switch = holder.itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)
        // A lone ACTION_UP at the origin is sent as a touch rather than a performClick, so the
        // switch's own touch handling decides the toggle.
        switch.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))

        // Status starts at 1 and must read 4 after the tap.
        assertEquals(4, model.status)
        assertFalse(switch.isChecked)
        assertEquals(false, bulkChecked)
        // Reads the notification flag from the registered config; it must be off once the switch
        // is turned off.
        assertFalse(ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2).isSdkNotificationEnabled())
    }
}

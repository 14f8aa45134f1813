/*
 * Checks that the sticker component from the registry wires its panel to its view model, so that
 * each tap on a list item posts that sticker to effectModel. The test seeds stickerItems with one
 * sticker and records every effectModel value through an observer. It adds the component's
 * fragment to a host activity, lays the list out and taps its first item twice.
 */
package com.bytedance.i18n.ugc.sticker

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.effect.model.EffectCategory
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class StickerComponentTest {
    @Test
    fun eachTapOnTheRegisteredComponentsPanelAddsThatSticker() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = ClassRegistry.getService(StickerComponentProvider::class.java, 448, 2).create(activity)
        val sticker = EffectModel("7", "7", "star", null, emptyList(), null, "", null, EffectCategory("2", "sticker", "sticker"))
        // Set before the fragment is added so the list is built holding this one item.
        component.stickerViewModel.stickerItems.value = listOf(sticker)
        val picked = mutableListOf<EffectModel>()
        // The observer is owned by the started activity, so it receives values while the test
        // runs; collecting into a list keeps two equal values that arrive one after the other.
        component.stickerViewModel.effectModel.observe(activity) { picked += it }
        // commitNow attaches the fragment and creates its view synchronously, so the list can be
        // found right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component.createFragment()).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.sticker_list)
        // The list is measured and laid out by hand so the RecyclerView creates its first child
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.getChildAt(0).performClick()
        list.getChildAt(0).performClick()
        // Two taps on the same item must give two emissions, not one.
        assertEquals(listOf(sticker, sticker), picked)
    }
}

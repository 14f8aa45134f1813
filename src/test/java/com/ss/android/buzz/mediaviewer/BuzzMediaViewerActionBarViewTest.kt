/*
 * Builds the bar on an activity and puts each action item through each of its listed states,
 * checking after every change that the icon has a drawable.
 */
package com.ss.android.buzz.mediaviewer

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The media viewer's rebranded bar draws its like, comment, download, repost and share icons in every state they take. */
@RunWith(RobolectricTestRunner::class)
class BuzzMediaViewerActionBarViewTest {
    @Test
    fun eachItemOfTheBarShowsAnIconInEachOfItsStates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bar = BuzzMediaViewerActionBarView(activity)
        // Each item lists only the states it takes: like has no disabled state, while download has
        // all three.
        val states = mapOf(
            R.id.action_bar_like to listOf("state_un_selected", "state_selected"),
            R.id.action_bar_comment to listOf("state_un_selected", "state_disable"),
            R.id.action_bar_download to listOf("state_un_selected", "state_selected", "state_disable"),
            R.id.action_bar_repost to listOf("state_un_selected", "state_disable"),
            R.id.action_bar_share to listOf("state_un_selected", "state_disable")
        )
        for ((id, itemStates) in states) {
            val item = bar.findViewById<BasicActionItemView>(id)
            for (state in itemStates) {
                item.updateViewByState(state)
                // The check runs after every state change, so a state with no icon fails on its
                // own.
                assertNotNull(item.icon.drawable)
            }
        }
    }
}

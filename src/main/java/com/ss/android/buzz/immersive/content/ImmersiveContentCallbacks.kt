/*
 * Gives immersive names to the BuzzContentCallbacks content callback and listener interfaces, and
 * adds nothing of its own to either.
 */
package com.ss.android.buzz.immersive.content

import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.framework.statistic.params.EventParamHelper

interface ImmersiveContentCallbacks {
    /**
     * Declares no members, so implementers follow BuzzContentCallbacks.ContentCallback unchanged.
     */
    interface ContentCallback : BuzzContentCallbacks.ContentCallback

    interface ContentListener : BuzzContentCallbacks.ContentListener {
        class ContentListenerStub : ContentListener {
            override fun bindContent(model: BuzzContentModel) {
                TODO("Not yet implemented")
            }

            override fun onVisible() {
                TODO("Not yet implemented")
            }

            override fun onHidden() {
                TODO("Not yet implemented")
            }

            override fun onPlay() {
                TODO("Not yet implemented")
            }

            override fun getTitle(): String {
                TODO("Not yet implemented")
            }

            override fun onClick() {
                TODO("Not yet implemented")
            }

            override fun getStatistic(): EventParamHelper {
                TODO("Not yet implemented")
            }
        }
    }
}

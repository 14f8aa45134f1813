/*
 * Declares how a cover-choosing component is obtained from a FragmentActivity and supplies a
 * fallback factory whose component does nothing. The no-op component returns a blank Fragment and
 * a blank View. It ignores every bind, progress, tip and result call, and exposes its messages
 * through a holder of three empty channels.
 */
package com.bytedance.i18n.ugc.coverchoose

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor

interface CoverChooseComponentFactory {
    fun createComponent(activity: FragmentActivity): CoverChooseComponent

    class NoOpComponentFactory : CoverChooseComponentFactory {

        override fun createComponent(activity: FragmentActivity): CoverChooseComponent {
            return NoOpComponent()
        }

        class NoOpComponent : CoverChooseComponent {

            /**
             * Each read builds a new NoOpStateHolder, so a channel observed from one read is not
             * the one returned by the next.
             */
            override val messages: CoverChooseMessages
                get() = NoOpStateHolder()

            override fun createFragment(): Fragment {
                return Fragment()
            }

            override fun createEntryView(context: Context): View {
                return View(context)
            }

            override fun sendResult(coverChooseResult: CoverChooseResult) {
            }

            override fun setCoverBitmap(bitmap: Bitmap) {}

            override fun bindEntryPath(view: View, path: String?) {
            }


            override fun bind(coverChooseParams: CoverChooseParams, videoFrameBitmapProvider: FrameExtractor) {}

            override fun updateProgress(progress: Int, max: Int) {}

            override fun showTip(anchor: View, tip: String) {}

            /**
             * Holds its own new MessageChannel for bitmap, result and status, and nothing in the
             * no-op component ever sends on them.
             */
            class NoOpStateHolder : CoverChooseMessages {

                override val bitmapMessage: MessageLiveData<Unit> = MessageChannel<Unit>()

                override val resultMessage: MessageLiveData<CoverChooseResult> = MessageChannel<CoverChooseResult>()

                override val statusMessage: MessageLiveData<CoverChooseStatus> = MessageChannel<CoverChooseStatus>()

            }
        }
    }
}

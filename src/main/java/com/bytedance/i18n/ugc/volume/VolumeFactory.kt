/*
 * Declares how an activity obtains a VolumePanel, and supplies VolumeFactoryImpl, a fallback whose
 * panel does nothing visible. It shows an empty Fragment and a blank View and ignores bind. On
 * each request it hands out a fresh holder of three empty message streams.
 */
package com.bytedance.i18n.ugc.volume

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

interface VolumeFactory {
    fun create(activity: FragmentActivity): VolumePanel

    class VolumeFactoryImpl: VolumeFactory {

        override fun create(activity: FragmentActivity): VolumePanel {
            return VolumeComponentStub()
        }

        class VolumeComponentStub: VolumePanel {
            /**
             * Meets the VolumeViewModel contract with plain MessageLiveData fields; setVisible
             * keeps no state.
             */
            class VolumeEventHolder: VolumeViewModel {
                val resetEvent = MessageLiveData<Unit>()
                val originVolumeEvent = MessageLiveData<Float>()
                val soundTrackVolumeEvent = MessageLiveData<Float>()

                override fun getVolumeEvent(): MessageLiveData<Float> {
                    return originVolumeEvent
                }

                /**
                 * Returns the soundtrack stream, as VolumeViewModel2 does, whose getEnableEvent
                 * also returns its soundtrack channel.
                 */
                override fun getEnableEvent(): MessageLiveData<Float> {
                    return soundTrackVolumeEvent
                }

                override fun setVisible(visible: Boolean) {
                }

                override fun getDismissEvent(): MessageLiveData<Unit> {
                    return resetEvent
                }
            }

            override fun getFragment(): Fragment {
                return Fragment()
            }

            /**
             * Each call builds a new holder, so two callers never observe the same events.
             */
            override fun getViewModel(): VolumeViewModel {
                return VolumeComponentStub.VolumeEventHolder()
            }

            override fun bind(volumeParam: VolumeParam) {
            }

            override fun createView(context: Context): View {
                return View(context)
            }
        }
    }
}

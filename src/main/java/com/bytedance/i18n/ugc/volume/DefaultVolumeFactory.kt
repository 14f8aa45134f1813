/*
 * Registers, through the ServiceBinding annotation, the VolumeFactory that gives each activity a
 * new VolumeComponentImpl panel.
 */
package com.bytedance.i18n.ugc.volume

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(
    service = VolumeFactory::class,
)
class DefaultVolumeFactory : VolumeFactory {
    override fun create(activity: FragmentActivity): VolumePanel {
        return VolumeComponentImpl(activity)
    }
}

/*
 * Supplies the real MusicBarFactory through the ServiceBinding annotation, building a
 * DefaultMusicBar for the given activity.
 */
package com.bytedance.i18n.ugc.music_bar

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(value = MusicBarFactory::class)
class MusicBarFactoryImpl : MusicBarFactory {
    override fun create(activity: FragmentActivity): MusicBarCallback {
        return DefaultMusicBar(activity)
    }
}

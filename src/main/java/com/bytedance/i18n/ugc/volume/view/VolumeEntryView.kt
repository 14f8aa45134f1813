/*
 * An entry view that inflates one of two layouts directly into itself. The layout is chosen once,
 * at construction, by whether UgcSettings reports the UGC kit.
 */
package com.bytedance.i18n.ugc.volume.view

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.ugc.settings.UgcSettings
import world.social.group.video.share.R

class VolumeEntryView(context: Context): ConstraintLayout(context) {
    init {
        View.inflate(
            context,
            if (UgcSettings.isUgcKit()) R.layout.ugc_edit_volume_ugc_kit_entry_volume
            else R.layout.ugc_edit_volume_ugc_kit_entry_volume_old,
            this
        )
    }
}

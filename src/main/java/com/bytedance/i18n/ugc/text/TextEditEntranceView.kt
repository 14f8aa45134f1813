/*
 * Inflates either the new or the old text entrance layout into itself, chosen by
 * UgcSettings.isNewTextEntranceEnabled once at construction, so a view already built keeps its
 * layout if the flag later changes.
 */
package com.bytedance.i18n.ugc.text

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.ugc.settings.UgcSettings
import world.social.group.video.share.R

class TextEditEntranceView (context: Context) : ConstraintLayout(context) {
    init {
        View.inflate(context, if(UgcSettings.isNewTextEntranceEnabled()){
            R.layout.ugc_edit_text_edit_component_text_entrance
        }else{
            R.layout.ugc_edit_text_edit_component_text_entrance_old
        }, this)
    }
}

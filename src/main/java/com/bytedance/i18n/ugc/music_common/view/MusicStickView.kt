/*
 * Entry strip showing the selected music's title, inflated from one fixed layout. Selection
 * updates arrive through MusicSelectListener.
 */
package com.bytedance.i18n.ugc.music_common.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BuzzMusic
import world.social.group.video.share.R

class MusicStickView(
    context: Context
) : ConstraintLayout(context), MusicSelectListener{
    init {
        View.inflate(
            context,
            R.layout.ugc_music_common_ugc_component_entry_music_stick,
            this
        )
    }
    /**
     * A null track resets the title to the w4 string resource, so clearing a selection restores
     * the default label.
     */
    override fun onMusicSelected(music: BuzzMusic?) {
        if (music!= null){

                findViewById<TextView>(R.id.music_title).text = music.title
        }else{
            findViewById<TextView>(R.id.music_title).text = context.getString(R.string.w4)
        }
    }

}

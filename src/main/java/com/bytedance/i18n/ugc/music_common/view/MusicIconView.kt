/*
 * Entry icon for music selection that inflates one of three layouts based on settings flags. On
 * attach, it may bounce the note icon and swap its drawable. As a MusicSelectListener, it swaps
 * between the note icon and a circular cover image of the chosen track. enableAnim and
 * useColorType are read on attach, so set them before the view is added to a window.
 */
package com.bytedance.i18n.ugc.music_common.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.toFrescoUri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

@SuppressLint("ViewConstructor")
class MusicIconView(context: Context) : ConstraintLayout(context),MusicSelectListener {
    private val musicImage : ConstraintLayout
    private val musicIcon : ImageView
    private val musicCover : FrescoImageView
    // 是否自动播放向上的动画
    var enableAnim : Boolean = true
    var useColorType : Boolean = true
    init {
        // isV4Trouble is checked before isVx, so it wins when both flags are set.
        View.inflate(
            context,
            when {
                UgcSettings.isV4Trouble -> R.layout.ugc_music_common_ugc_component_entry_music_icon
                UgcSettings.isVx -> R.layout.ugc_music_common_ugc_component_entry_music_icon_iii
                else -> R.layout.ugc_music_common_ugc_component_entry_music_icon_old
            },
            this
        ).run {
            musicImage = findViewById(R.id.music_image)
            musicIcon = findViewById(R.id.music_icon)
            musicCover = findViewById(R.id.music_cover)
        }
        // The bounce moves the icon above its bounds, and these keep that motion from being cut
        // off.
        clipChildren = false
        clipToPadding = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(enableAnim) {
            // Moves from 0 up 6dp and back over 600 ms after a 1 s delay; repeatCount 3 gives four
            // plays in all, and this restarts on every attach.
            ObjectAnimator.ofFloat(musicIcon,"translationY",0f,-ViewUtils.dpToPxDefault(6).toFloat(),0f).apply {
                duration = 600
                interpolator = DecelerateInterpolator()
                repeatCount = 3
                startDelay = 1000
            }.start()

        }
        // The colour icon is whatever the layout sets, so only the non-colour case needs this
        // swap.
        if(!useColorType){
            musicIcon.setImageResource(R.drawable.b28)
        }
    }

    /**
     * A track with a cover URI shows the cover. A null track, or one without a cover URI, falls
     * back to the note icon.
     */
    override fun onMusicSelected(music: BuzzMusic?) {
        if (music != null) {
            musicIcon.visibility = View.INVISIBLE
            musicCover.visibility = View.VISIBLE
            val coverUrl = music.coverImg?.uri
            if(coverUrl != null) {
                musicCover.loadImage(
                    coverUrl.toFrescoUri(),
                    FrescoTrace.create(
                        businessTag = "ugc",
                        scene = "ugc_music",
                        techTag = "ugc_music_select_img"
                    ),
                    null, null, {
                        // Placeholder follows the same colour choice as the note icon and only
                        // applies under isVx.
                        if(UgcSettings.isVx) {
                            setPlaceholderImage(if(useColorType) R.drawable.b29 else R.drawable.b28)
                        }
                        roundingParams = RoundingParams.asCircle()
                    }
                )
            } else {
                musicIcon.visibility = View.VISIBLE
                musicCover.visibility = View.INVISIBLE
            }
        }else{
            musicIcon.visibility = View.VISIBLE
            musicCover.visibility = View.INVISIBLE
        }
    }

}

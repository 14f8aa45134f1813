package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.DetailHeaderBean
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus

/**
 * The header of a challenge detail page: its title, its singer or description, its post count,
 * and a play control for its music where it has some.
 */
class BuzzUgcChallengeDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val subtitleView = TextView(context)
    val postsView = TextView(context)
    val playView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(subtitleView)
        addView(postsView)
        addView(playView)
        playView.visibility = GONE
    }

    /** Shows the header; a click on the play control hands its music to onPlayClick. */
    fun bindData(bean: DetailHeaderBean, onPlayClick: (BuzzMusic?) -> Unit) {
        titleView.text = bean.title
        subtitleView.text = bean.singer ?: bean.topicContent ?: ""
        postsView.text = resources.getQuantityString(
            world.social.group.video.share.R.plurals.ugc_challenge_posts, bean.posts.toInt(), bean.posts
        )
        playView.visibility = if (bean.buzzMusic != null) VISIBLE else GONE
        setAudioStatus(AudioStatus.STOPPED)
        playView.setOnClickListener { onPlayClick(bean.buzzMusic) }
    }

    fun setAudioStatus(status: AudioStatus) {
        playView.setText(
            if (status == AudioStatus.PLAYING || status == AudioStatus.LOADING) {
                world.social.group.video.share.R.string.ugc_challenge_pause
            } else {
                world.social.group.video.share.R.string.ugc_challenge_play
            }
        )
    }
}

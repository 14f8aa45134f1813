package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ss.android.buzz.BuzzChallenge

/**
 * The publish button of a challenge detail page: shown once a challenge is bound, and a click
 * starts a post to that challenge.
 */
class UgcChallengeFabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        setText(world.social.group.video.share.R.string.ugc_challenge_join)
        visibility = GONE
    }

    fun bind(challenge: BuzzChallenge, onClick: () -> Unit) {
        setOnClickListener { onClick() }
        show()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}

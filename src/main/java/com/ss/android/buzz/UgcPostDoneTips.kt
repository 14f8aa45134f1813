package com.ss.android.buzz

import android.widget.Toast
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

/** Tells the user that the post they sent is up. */
fun showUgcPostDoneTips(fragment: Fragment, from: String) {
    val context = fragment.context ?: return
    Toast.makeText(context, R.string.ugc_post_done_tips, Toast.LENGTH_SHORT).show()
}

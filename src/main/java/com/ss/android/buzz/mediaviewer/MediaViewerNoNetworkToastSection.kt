package com.ss.android.buzz.mediaviewer

import android.widget.Toast
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * Tells the user, once when the viewer opens, that the pictures can't load without a network.
 */
class MediaViewerNoNetworkToastSection : JigsawSection() {

    override fun onCreate() {
        super.onCreate()
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showResource(R.string.network_unavailable, Toast.LENGTH_SHORT)
        }
    }
}

package com.ss.android.article.ugc.dialog

import android.content.Context
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

/** Runs an action of the music store that needs the network, or says that there is none. */
object UgcDialogs {
    fun show(context: Context, action: () -> Unit) {
        if (CoreUtils.network.isAvailable()) action() else Toaster.show(context.getString(R.string.nw))
    }
}

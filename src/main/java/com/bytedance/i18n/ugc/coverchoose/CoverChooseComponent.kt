package com.bytedance.i18n.ugc.coverchoose

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor

/**
 * The cover chooser of the video editor: its page, the entry view that shows the chosen cover,
 * and the messages it sends back.
 */
interface CoverChooseComponent {
    val messages: CoverChooseMessages

    fun createFragment(): Fragment

    fun createEntryView(context: Context): View

    fun sendResult(coverChooseResult: CoverChooseResult)

    fun setCoverBitmap(bitmap: Bitmap)

    fun bindEntryPath(view: View, path: String?)

    fun bind(coverChooseParams: CoverChooseParams, videoCoverBitmapProvider: FrameExtractor)

    fun updateProgress(progress: Int, max: Int)

    /** Shows tip in a bubble over anchor, the cover entry's icon. */
    fun showTip(anchor: View, tip: String)
}

/*
 * A dialog fragment with take-photo, take-video and cancel panels. It inflates its layout and
 * attaches a debounced listener to each panel and to the root frame. The photo and video listeners
 * tell the parent fragment which media type was chosen, if it implements ChooserTypeListener.
 * Every listener then dismisses the dialog with state loss allowed.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ss.android.buzz.base.BuzzAbsDialogFragment as BuzzBaseDialogFragment
import world.social.group.video.share.R

class MultiViewFinderDialog : BuzzBaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must come before super.onCreate so the style is in place before the dialog
        // itself is created.
        setStyle(STYLE_NORMAL, R.style.h9)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mediachooser_fragment_multi_view_finder_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // take photo
        view.findViewById<LinearLayout>(R.id.take_photo_panel)?.setOnClickListener(TakePhotoClickListener(this))

        // take Video
        view.findViewById<LinearLayout>(R.id.take_video_panel)?.setOnClickListener(TakeVideoClickListener(this))

        // close Button Click
        view.findViewById<LinearLayout>(R.id.cancel_panel)?.setOnClickListener(CancelClickListener(this))

        // A tap on the root frame outside the panels dismisses the dialog just like cancel.
        view.findViewById<FrameLayout>(R.id.root_view)?.setOnClickListener(RootClickListener(this))
    }
}

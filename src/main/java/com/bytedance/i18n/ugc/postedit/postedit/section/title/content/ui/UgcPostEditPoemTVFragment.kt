/*
 * Fragment whose view is only its inflated layout, created without attaching to the container,
 * with no state or logic of its own.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import world.social.group.video.share.R

class UgcPostEditPoemTVFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.q_, container, false)
    }
}

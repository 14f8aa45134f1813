/*
 * Fragment that only inflates the qw layout without attaching it to the container. It keeps no
 * state and overrides onDestroyView only to call the superclass.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

class TestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.qw, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

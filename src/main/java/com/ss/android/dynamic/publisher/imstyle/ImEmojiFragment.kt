/*
 * Fragment that shows a fixed layout. Its view is inflated with attach set to false because the
 * fragment manager adds it to the container.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

class ImEmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.publisher_im_fragment_test1, container, false)
    }
}

/*
 * Concrete mention fragment that only inflates its layout, leaving click handling and mention
 * insertion to the base class.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.mention.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import world.social.group.video.share.R

class UgcPostEditMentionFragment : BaseUgcPostEditMentionFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a1g, container, false)
    }
}

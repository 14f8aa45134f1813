package com.bytedance.i18n.ugc.coverchooser

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import world.social.group.video.share.R

/**
 * The cover entry as the guide shows it: the cover icon's label on the panel's dark ground.
 */
@ServiceBinding(CoverChooser::class)
class CoverChooserImpl : CoverChooser {
    override fun createView(activity: FragmentActivity): View = TextView(activity).apply {
        setText(R.string.ugc_velite_effect_cover)
        setTextColor(Color.WHITE)
        setBackgroundColor(activity.getColor(R.color.e))
        gravity = Gravity.CENTER
    }
}

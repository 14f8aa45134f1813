package com.bytedance.i18n.business.guide.service

import android.view.View

/** The gesture guides of the immersive video pages: shows one, and remembers that it was shown. */
interface ImmersiveGuideService {
    fun markGuideShown(type: ImmersiveGuideType)

    /** Returns whether the guide was handed to the layer manager; an anchor lays it over that view. */
    fun showGuide(type: ImmersiveGuideType, anchor: View?): Boolean

    /** The forms that the video sections call: a guide with no anchor, and one over a view. */
    fun showGuide(type: ImmersiveGuideType): Boolean = showGuide(type, null)

    fun showGuideOnView(type: ImmersiveGuideType, view: View?): Boolean = showGuide(type, view)

    /** The forms that the vertical page's guide component calls: it tries a guide, and records the one that it keeps. */
    fun tryShow(type: ImmersiveGuideType): Boolean = showGuide(type, null)

    fun show(type: ImmersiveGuideType) = markGuideShown(type)
}

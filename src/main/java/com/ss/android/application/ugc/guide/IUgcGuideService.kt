package com.ss.android.application.ugc.guide

/** The posting guide tips: which tip of a scene was shown, and the events of the tips. */
interface IUgcGuideService {
    fun markShown(assetId: String, scene: Scene)

    fun getEventHelper(): GuideEventHelper
}

interface GuideEventHelper {
    fun sendTipShowEvent(type: GuideTipType, scene: Scene, topicId: String, effectId: String)

    fun sendResourceShowEvent(resourceId: String, assetId: String, scene: Scene)

    /** The kind of tip showing now, null when none. */
    fun setCurrentTipType(type: GuideTipType?)
}

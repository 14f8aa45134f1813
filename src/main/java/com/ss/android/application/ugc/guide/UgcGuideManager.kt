package com.ss.android.application.ugc.guide

import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.ConcurrentHashMap

/** The places where the app guides the user to post. */
enum class Scene { PROFILE, UGC_POST }

/** A guide to post with a template or in a topic, as the server offers it for a scene. */
class UgcGuide(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val schema: String?,
    val buttonText: String?,
    val templateId: Long?,
    val topicId: Long?
) {
    val isTemplateGuide: Boolean get() = templateId != null
    val isTopicGuide: Boolean get() = topicId != null
}

/** Keeps the posting guide of each scene, from when one is offered until it is taken back. */
interface UgcGuideManager {
    fun getGuide(scene: Scene): UgcGuide?

    fun setGuide(scene: Scene, guide: UgcGuide?)
}

@ServiceBinding(UgcGuideManager::class)
class UgcGuideManagerImpl : UgcGuideManager {
    private val guides = ConcurrentHashMap<Scene, UgcGuide>()

    override fun getGuide(scene: Scene): UgcGuide? = guides[scene]

    override fun setGuide(scene: Scene, guide: UgcGuide?) {
        if (guide == null) guides.remove(scene) else guides[scene] = guide
    }
}

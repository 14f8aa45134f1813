package com.bytedance.i18n.ugc.velite_effect.video.editor.statistic

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * An event of the velite effect video editor's page: its publish type, page and entrance tab, with
 * the scene, trace and effect that each sender puts on it.
 */
class EditorPageEvent(publishType: String, pageName: String, entranceTab: String) : AsyncEvent() {
    init {
        putParams(mapOf("publish_type" to publishType, "page_name" to pageName, "publish_entrance_tab" to entranceTab))
    }

    fun putSceneId(sceneId: String) = putParams(mapOf("scene_id" to sceneId))

    fun putTraceId(traceId: String) = putParams(mapOf("trace_id" to traceId))

    fun putEffectType(effectType: String?) = putParams(mapOf("effect_type" to effectType))

    fun putEffectId(effectId: String) = putParams(mapOf("effect_id" to effectId))

    fun putEffectCategory(category: String) = putParams(mapOf("effect_category" to category))

    fun putAction(action: String) = putParams(mapOf("action" to action))

    fun putQuoteId(quoteId: String) = putParams(mapOf("quote_id" to quoteId))

    fun putTextBgType(textBgType: String) = putParams(mapOf("text_bg_type" to textBgType))
}

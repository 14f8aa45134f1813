/*
 * Feed cell model for an upload card whose identity is cardId alone: equals, hashCode and toString
 * all use it, so two models with the same id but different content compare equal.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.os.Bundle

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.ugc.feed.service.UploadCardData

import org.json.JSONObject

class BuzzUploadCardModel(
    val cardId: Long,
    val content: String?,
    val payload: JSONObject?,
    val localUri: String?,
    val extraBundle: Bundle = Bundle()
) : JigsawCellModel(), UploadCardData {

    override fun hashCode() = cardId.hashCode()

    override fun toString() = cardId.toString()

    override fun equals(other: Any?) = other is BuzzUploadCardModel && cardId == other.cardId

    /**
     * taskId and eventParams expose cardId and payload under the UploadCardData names.
     */
    fun taskId(): Long = cardId

    fun eventParams(): JSONObject? = payload
}

/** The card that the action dialog acts on: its task id and its event params. */
typealias UploadCardModel = BuzzUploadCardModel

package com.ss.android.buzz.privacy.service

import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.ss.android.buzz.privacy.model.TermUpdateDialogBusinessData
import com.ss.android.buzz.privacy.model.TermUpdateDialogDataValidator
import com.ss.android.utils.GsonProvider

/**
 * The notice of updated terms as the server's layer configs hand it out: the layer's show version
 * is the terms' version, its business data the texts.
 */
object TermUpdateService {
    /** The layer id of the notice of updated terms in the server's layer configs. */
    const val TERM_UPDATE_LAYER_ID = 337

    fun currentVersion(): Int? = CallOfLayerConfig.getLayerConfig(TERM_UPDATE_LAYER_ID)?.showVersion

    /** The texts of the notice, or null where the server sent none or left one out. */
    fun currentData(): TermUpdateDialogBusinessData? {
        val businessData = CallOfLayerConfig.getBean(TERM_UPDATE_LAYER_ID)?.businessData ?: return null
        val gson = GsonProvider.getGson()
        val data = gson.fromJson(gson.toJsonTree(businessData), TermUpdateDialogBusinessData::class.java)
        return if (TermUpdateDialogDataValidator.isDataComplete(data)) data else null
    }
}

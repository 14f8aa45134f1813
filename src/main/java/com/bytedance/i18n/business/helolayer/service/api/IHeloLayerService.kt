package com.bytedance.i18n.business.helolayer.service.api

/**
 * Fetches what a layer (a guide bubble, a popup) shows from the server.
 */
interface IHeloLayerService {
    /** The server's answer for the layer of this type, as the JSON text of a BaseResp. */
    fun getLayerDetail(layerType: Int): String
}

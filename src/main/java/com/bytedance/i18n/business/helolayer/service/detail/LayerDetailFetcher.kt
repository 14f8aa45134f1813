package com.bytedance.i18n.business.helolayer.service.detail

/** Fetches from the server the details of a layer type, as the response's text. */
interface LayerDetailFetcher {
    suspend fun fetchLayerDetail(layerType: Int): String
}

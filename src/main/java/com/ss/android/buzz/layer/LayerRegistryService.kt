package com.ss.android.buzz.layer

import com.ss.android.buzz.Banner

/** Where the layers that show a server banner get it from. */
interface LayerRegistryService {
    /** The first banner the server offers for the type; null when it offers none or the request fails. */
    fun queryBanner(type: Int): Banner?
}

package com.bytedance.i18n.calloflayer.core.callback

import com.bytedance.i18n.calloflayer.core.host.LayerHost

/** A page that the layer manager follows, under the name some pages use: while it shows, it is the current path. */
typealias CallOfLayerListener = LayerHost

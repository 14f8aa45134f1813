/*
 * Binds HelloLayerService to CallOfLayer: prepare forwards to ensureInit and updateLayers to
 * refresh.
 */
package com.bytedance.i18n.business.helolayer.impl

import com.bytedance.i18n.business.helolayer.service.HelloLayerService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(HelloLayerService::class)
class HelloLayerServiceImpl : HelloLayerService {
    override fun prepare() = CallOfLayer.ensureInit()

    override fun updateLayers() = CallOfLayer.refresh()
}

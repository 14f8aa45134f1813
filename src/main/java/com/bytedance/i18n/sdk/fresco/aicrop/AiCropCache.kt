package com.bytedance.i18n.sdk.fresco.aicrop

import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the crop locations in memory for the life of the process, the newest for each image key.
 */
@ServiceBinding(AiCropDao::class)
object AiCropCache : AiCropDao {
    private val entities = ConcurrentHashMap<String, AiCropInfoEntity>()

    override fun insert(entity: AiCropInfoEntity) {
        entities[entity.delegateKey] = entity
    }
}

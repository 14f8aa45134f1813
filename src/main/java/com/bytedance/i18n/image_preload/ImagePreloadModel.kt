package com.bytedance.i18n.image_preload

/**
 * 注意：一个model可能包含多张图，
 * 预加载策略在预加载时是按model进行的，即只要满足其中一张图的预加载策略则markId之后的model全图均会进行预加载
 */
class ImagePreloadModel(
    val modelId: Long,
    val items: List<ImagePreloadItem>
)

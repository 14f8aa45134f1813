package com.ss.android.buzz.resourcePreload

/**
 * @param assetsPath 资源文件相对路径。例如asset文件夹内的resource/test.jpg, 那么assetsPath应该为resource/test.jpg
 * @param fallbackPath 备用路径，转换为Uri后作为fallback传入
 */
class PreloadAssetRequest(
    val assetsPath: String,
    val fallbackPath: String?
)

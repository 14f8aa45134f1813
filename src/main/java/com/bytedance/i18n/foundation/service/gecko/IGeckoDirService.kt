package com.bytedance.i18n.foundation.service.gecko

import java.io.File

/**
 * The folder that the resource updater keeps its resources in.
 */
interface IGeckoDirService {
    fun getGeckoDirPath(): String

    fun getGeckoDir(): File
}

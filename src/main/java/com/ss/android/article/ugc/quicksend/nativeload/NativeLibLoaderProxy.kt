/*
 * Exposes the NativeLibLoader singleton as an injectable LibLoader and passes each loadLibrary
 * call straight through to it.
 */
package com.ss.android.article.ugc.quicksend.nativeload

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.upload.ttuploader.LibLoader

@ServiceBinding(LibLoader::class)
class NativeLibLoaderProxy : LibLoader {

    val loader: NativeLibLoader = NativeLibLoader

    override fun loadLibrary(libName: String): Boolean {
        return loader.loadLibrary(libName)
    }
}

package com.bytedance.i18n.foundation.init_fresco.loader

import android.content.Context
import com.bytedance.librarian.Librarian
import com.facebook.soloader.nativeloader.NativeLoaderDelegate

internal class ContextLibraryLoader(val mContext: Context) : NativeLoaderDelegate {
    /**
     * Flags are ignored; success is reported whenever Librarian.loadLibrary returns without
     * throwing.
     */
    override fun loadLibrary(shortName: String?, flags: Int): Boolean {
        Librarian.loadLibrary(shortName, mContext)
        return true
    }

    // The library sits in the app's native library folder, where Librarian loads it from.
    override fun getLibraryPath(libName: String?): String? =
        java.io.File(mContext.applicationInfo.nativeLibraryDir, System.mapLibraryName(libName)).absolutePath

    // No SoLoader sources are used, so their version never changes.
    override fun getSoSourcesVersion() = 0
}

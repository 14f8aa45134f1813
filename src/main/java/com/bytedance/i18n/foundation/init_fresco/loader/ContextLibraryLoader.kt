package com.bytedance.i18n.foundation.init_fresco.loader

import android.content.Context
import com.bytedance.librarian.Librarian
import com.facebook.soloader.a.b

internal class ContextLibraryLoader(val mContext: Context) : b {
    /**
     * Flags are ignored; success is reported whenever Librarian.loadLibrary returns without
     * throwing.
     */
    override fun a(shortName: String?, flags: Int): Boolean {
        Librarian.loadLibrary(shortName, mContext)
        return true
    }
}

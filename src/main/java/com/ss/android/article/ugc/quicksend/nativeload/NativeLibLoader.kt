/*
 * Loads a native library by name and returns whether any attempt succeeded. It tries
 * NativeLibraryLoader first, then the app's native library directory, then each path that the
 * library path finder reports. Failed steps are reported through LibLoadReporter under a stage
 * tag, and some successes are reported too. On Android 5.x the object's initializer also loads
 * ttvideouploader the first time the object is used.
 */
package com.ss.android.article.ugc.quicksend.nativeload

import android.os.Build
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.upload.ttuploader.LibLoader

object NativeLibLoader : LibLoader {

    init {
        // Android 5.x: load the uploader library up front
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
        ) {
            // Runs the whole fallback chain below; the result is ignored.
            loadLibrary("ttvideouploader")
        }
    }

    override fun loadLibrary(libName: String): Boolean {
        // If the class loader cannot be read, this is reported and loading goes on with null.
        var classLoader: ClassLoader? = null
        try {
            classLoader = NativeLibLoader::class.java.classLoader
        } catch (th: Throwable) {
            LibLoadReporter.reportLoadError("get_class_loader", th.toString(), "", null)
        }

        val loadLibrary = NativeLibraryLoader.loadLibrary(
            UgcDependencies.provider.inst.appContext.applicationContext,
            libName,
            classLoader
        )
        // When the first loader fails, fall back to an absolute path: libName "foo" gives
        // nativeLibraryDir + "/libfoo.so".
        return if (!loadLibrary) {
            LibLoadReporter.reportLoadError("loadlib", "", libName, classLoader)
            try {
                val absLibPath = UgcDependencies.provider.inst.appContext.applicationContext
                    .applicationInfo.nativeLibraryDir + "/lib" + libName + ".so"
                System.load(absLibPath)
                // On Android 5.x a successful absolute-path load is still reported, under
                // loadAbsLib_none.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                ) {
                    LibLoadReporter.reportLoadError("loadAbsLib_none", absLibPath, libName, classLoader)
                }
                true
            } catch (th: Throwable) {
                LibLoadReporter.reportLoadError("loadAbsLib", th.toString(), libName, classLoader)
                try {
                    // Fall back to every detected path of the library until one loads
                    val libFilePathList = CoreUtils.libraryPathFinder.findPaths(libName)
                    // forEach is inline, so the return true inside it leaves loadLibrary at the
                    // first path that loads; a null list is reported as no_path, and an empty list
                    // reports nothing.
                    libFilePathList?.forEach {
                        try {
                            System.load(it)
                            LibLoadReporter.reportLoadError("loadDetectLib_none", it, libName, classLoader)
                            return true
                        } catch (inner: Throwable) {
                            LibLoadReporter.reportLoadError("loadDetectLib", inner.toString() + it, libName, classLoader)
                            CoreUtils.logger.logException(inner)
                        }
                    } ?: LibLoadReporter.reportLoadError("loadDetectLib", "no_path", libName, classLoader)
                } catch (t: Throwable) {
                    CoreUtils.logger.logException(t)
                }
                // Reached when every detected path failed, when there were no paths, or when the
                // finder itself threw.
                false
            }
        } else {
            // On Android 5.x, a success through the first loader is also reported, under the stage
            // none.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            ) {
                LibLoadReporter.reportLoadError("none", "", libName, classLoader)
            }
            true
        }
    }
}

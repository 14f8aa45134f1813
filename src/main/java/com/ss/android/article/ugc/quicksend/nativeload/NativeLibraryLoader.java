package com.ss.android.article.ugc.quicksend.nativeload;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native libraries (.so files) through System.loadLibrary, once per name.
 */
public class NativeLibraryLoader {
    /**
     * Holds only names that loaded successfully. It is read and written inside the synchronized
     * loadLibrary.
     */
    public static List<String> loadedLibraries = new ArrayList<>();

    /**
     * @param context Context from your caller
     * @param libName Library name without the "lib" prefix and the ".so" suffix
     *
     * @return true if the library is loaded now or was loaded before, false on failure.
     */
    public static synchronized boolean loadLibrary(Context context, String libName,
            ClassLoader classLoader) {
        // A failed name is never recorded, so a later call tries the load again.
        if (loadedLibraries.contains(libName)) {
            return true;
        }
        try {
            System.loadLibrary(libName);
            loadedLibraries.add(libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            LibLoadReporter.reportLoadError("SLL_sys_load", e.toString(), libName, classLoader);
        } catch (Throwable t) {
            LibLoadReporter.reportLoadError("SLL_sys_load", t.toString(), libName, classLoader);
        }

        return false;
    }
}

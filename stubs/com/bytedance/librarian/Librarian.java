// Stand-in for the maker's native library loader: loads through the system loader.
package com.bytedance.librarian;

import android.content.Context;

public class Librarian {
    public static void loadLibrary(String name, Context context) {
        System.loadLibrary(name);
    }
}

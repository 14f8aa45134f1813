// Stand-in for the maker's dynamic UI engine (not rebuilt here): holds the loader of the fonts that pages name.
package com.lynx.tasm.b;

import android.graphics.Typeface;

import com.lynx.tasm.behavior.j;
import com.lynx.tasm.fontface.FontFace;

public class c {
    /** Loads a page's font; this base loads none, so the caller falls back to the system's. */
    public static class a_2 {
        public Typeface a(j context, FontFace.TYPE type, String nameOrUrl) {
            return null;
        }
    }

    private static volatile a_2 loader = new a_2();

    public static void a(a_2 value) { loader = value; }

    public static a_2 a() { return loader; }
}

// Stand-in for Google's Play Core library (not served; no store here): makes installed feature modules' assets visible (all assets are in the app here).
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class a_2 {
    public static boolean b(Context context) { return true; }
}

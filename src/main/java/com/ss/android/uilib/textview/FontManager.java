/*
 * Creates typefaces on first use and caches them: system sans-serif in normal, medium and bold,
 * and DIN fonts loaded from the app's assets. Each getter builds its font on the first call and
 * stores it in a static field, so all callers share one instance per font. The public fields stay
 * null until their getter has run, so read them through the getters.
 */
package com.ss.android.uilib.textview;

import android.graphics.Typeface;

import com.bytedance.i18n.sdk.context.AppContextHolder;

public final class FontManager {
    public static final FontManager INSTANCE = new FontManager();
    public static Typeface sansSerif;
    public static Typeface sansSerifMedium;
    public static Typeface sansSerifBold;
    public static Typeface dinBlack;
    public static Typeface dinBold;
    public static Typeface dinMedium;

    public final Typeface getSansSerif() {
        if (sansSerif == null) {
            sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
        }

        return sansSerif;
    }

    public final Typeface getSansSerifMedium() {
        if (sansSerifMedium == null) {
            sansSerifMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }

        return sansSerifMedium;
    }

    public final Typeface getSansSerifBold() {
        if (sansSerifBold == null) {
            // Bold uses the sans-serif family with the BOLD style, while medium uses the separate
            // sans-serif-medium family.
            sansSerifBold = Typeface.create("sans-serif", Typeface.BOLD);
        }

        return sansSerifBold;
    }

    public final Typeface getDinBlack() {
        if (dinBlack == null) {
            // DIN files are read from assets through the context held by AppContextHolder, so that
            // holder must be ready before the first call.
            dinBlack = Typeface.createFromAsset(AppContextHolder.getInstance().getContext().getAssets() , "DIN-Black.ttf");
        }

        return dinBlack;
    }

    public final Typeface getDinBold() {
        if (dinBold == null) {
            dinBold = Typeface.createFromAsset(AppContextHolder.getInstance().getContext().getAssets() , "DIN-Bold.ttf");
        }
        return dinBold;
    }

    public final Typeface getDinMedium() {
        if (dinMedium == null) {
            dinMedium = Typeface.createFromAsset(AppContextHolder.getInstance().getContext().getAssets() , "DIN-Medium.ttf");
        }
        return dinMedium;
    }
}

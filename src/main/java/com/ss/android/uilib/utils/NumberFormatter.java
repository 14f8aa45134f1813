/*
 * Turns counts into short strings made of a number with at most one decimal and a localized unit
 * suffix. formatCountDetailed gets a divisor from getUnitDivisor and divides by it. It moves up a
 * unit when rounding would reach 1000, then hands the quotient and getUnitString's text to
 * formatDecimal.
 */
package com.ss.android.uilib.utils;

import android.content.Context;

import java.util.Locale;

import world.social.group.video.share.R;

public class NumberFormatter {
    public static String formatDecimal(Context context, double number, String unit) {
        String decimalPoint = context.getString(R.string.azh);
        // %.1f rounds to one place, a trailing ".0" is dropped, and any remaining point becomes
        // the localized separator; e.g. 12.0 gives "12" and 1.5 gives "1" + separator + "5".
        String v = String.format(Locale.ENGLISH, "%.1f", number).replace(".0", "").replace(".", decimalPoint);
        return v + unit;
    }

    /**
     * Under a million divides by thousands, under a billion by millions, otherwise by billions.
     */
    public static int getUnitDivisor(long n) {
        int divisor;
        if (n < 1000000L) {
            divisor = 1000;
        } else if (n < 1000000000L) {
            divisor = 1000000;
        } else {
            divisor = 1000000000;
        }
        return divisor;
    }

    public static String getUnitString(Context context, int divisor, boolean slang) {
        switch (divisor) {
            case 1000:
                return slang ? context.getString(R.string.aze) : context.getString(R.string.azd);
            case 1000000:
                return slang ? context.getString(R.string.azg) : context.getString(R.string.azf);
            case 1000000000:
                return slang ? context.getString(R.string.azc) : context.getString(R.string.azb);
        }
        // A divisor other than the three handled gives an empty suffix.
        return "";
    }

    public static String formatCount(Context context, long n) {
        return formatCountDetailed(context, n, false);
    }

    public static String formatCountDetailed(Context context, long n, Boolean slang) {
        // A null context or a count under 1000 gives plain digits, e.g. 999 gives "999".
        if (context == null || n < 1000) {
            return String.valueOf(n);
        }

        int unit = getUnitDivisor(n);
        double v = (double) n / unit;
        // E.g. 999,960 uses divisor 1000, so v is 999.96. It is moved to millions, which gives
        // 0.99996 and formats as "1". Billions is the top unit, so that case is never moved
        // further.
        if (v >= 999.95 && unit < 1000000000) {
            // Rounding would show 1000 of this unit, so move up to the next unit.
            unit *= 1000;
            v = (double) n / unit;
        }
        return formatDecimal(context, v, getUnitString(context, unit, slang));
    }
}

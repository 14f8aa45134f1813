/*
 * Reports the device's locale, country codes and mobile operator codes. Country lookups turn any
 * Throwable, including a null context or missing service, into null. Operator lookups return an
 * empty string when the context or TelephonyManager is null.
 */
package com.bytedance.ug.sdk.region.data.util;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class SimInfoUtils {

    public static Locale getLocale() {
        // Returns the JVM default locale, which can differ from the system configuration locale
        // read below.
        return Locale.getDefault();
    }

    public static String getSystemCountry() {
        try {
            // Uses system resources, so the result reflects the device locale rather than any
            // per-app configuration.
            Locale locale = Resources.getSystem().getConfiguration().locale;
            return locale.getCountry();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getSimCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives an ISO country code from the SIM, or an empty string if none is available.
            return tm.getSimCountryIso();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getNetworkCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkCountryIso();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getSimOperator(Context context) {
        String operator = "";
        if(context == null){
            return operator;
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null){
            return operator;
        }
        // The SIM operator (MCC+MNC digits) is read only in the READY state; absent, locked or
        // not-ready SIMs give "".
        if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
            operator = telephonyManager.getSimOperator();
        }
        return operator;
    }

    public static String getNetworkOperator(Context context) {
        String operator = "";
        if(context == null){
            return operator;
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null){
            return operator;
        }
        // Read without any SIM-state check, unlike getSimOperator.
        operator = telephonyManager.getNetworkOperator();
        return operator;
    }
}

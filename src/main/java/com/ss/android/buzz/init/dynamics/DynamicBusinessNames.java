/*
 * Holds twenty fixed dynamic business names in numbered order and hands out the shared array.
 */
package com.ss.android.buzz.init.dynamics;

public final class DynamicBusinessNames {
    public static final String[] NAMES = {"dynamic_business_01", "dynamic_business_02", "dynamic_business_03", "dynamic_business_04", "dynamic_business_05", "dynamic_business_06", "dynamic_business_07", "dynamic_business_08", "dynamic_business_09", "dynamic_business_10", "dynamic_business_11", "dynamic_business_12", "dynamic_business_13", "dynamic_business_14", "dynamic_business_15", "dynamic_business_16", "dynamic_business_17", "dynamic_business_18", "dynamic_business_19", "dynamic_business_20"};

    public static final String[] getNames() {
        // Returns the array itself, so a caller's writes to it change the shared constant.
        return NAMES;
    }
}

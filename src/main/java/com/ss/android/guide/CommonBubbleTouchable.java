/*
 * Two constants, ENABLE and DISABLE, for an on or off touch setting.
 */
package com.ss.android.guide;

public enum CommonBubbleTouchable {
    ENABLE,
    DISABLE
}

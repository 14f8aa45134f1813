/*
 * The two display styles a link label can take: LINK_STYLE and MORE_INFO_STYLE.
 */
package com.ss.android.uilib.textview;

public enum LinkDisplayStyleEnum {
    LINK_STYLE,
    MORE_INFO_STYLE
}

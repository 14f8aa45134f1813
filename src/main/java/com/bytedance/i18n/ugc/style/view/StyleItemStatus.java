/*
 * Display states of a style item, from idle through downloading and selected to downloaded.
 */
package com.bytedance.i18n.ugc.style.view;

public enum StyleItemStatus {
    IDLE,
    DOWNLOADING,
    SELECTED,
    DOWNLOADED
}

/*
 * Lists the two selection marker styles, CHECK and NUM.
 */
package com.bytedance.mediachooser;

public enum SelectStyle {
    CHECK,
    NUM,
}

/*
 * Lets a widget be enabled or disabled, and then released.
 */
package com.bytedance.i18n.ugc.widget;

public interface WidgetController {
    void setEnabled(boolean enabled);

    void release();
}

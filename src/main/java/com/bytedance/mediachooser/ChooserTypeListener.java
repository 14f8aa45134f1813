/*
 * Is given the new MediaChooserType, either VIDEO or PICTURE.
 */
package com.bytedance.mediachooser;

/**
 * 类型变化监听器
 */
public interface ChooserTypeListener {
    void onTypeChanged(MediaChooserType type);
}

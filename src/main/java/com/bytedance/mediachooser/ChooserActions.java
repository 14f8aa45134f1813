/*
 * Receives the chooser's confirm, cancel and reset actions, leaving each action's effect to the
 * implementer.
 */
package com.bytedance.mediachooser;

public interface ChooserActions {
    void onConfirm();
    void onCancel();
    void onReset();
}

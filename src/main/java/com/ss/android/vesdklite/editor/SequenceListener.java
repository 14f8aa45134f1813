/*
 * Declares a callback that receives a VESequenceLite to apply.
 */
package com.ss.android.vesdklite.editor;

import com.ss.android.vesdklite.editor.model.VESequenceLite;

public interface SequenceListener {
  void applySequence(VESequenceLite sequence);
}

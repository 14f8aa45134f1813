/*
 * Declares a single setter that takes a VESequenceLite as its input.
 */
package com.ss.android.vesdklite.editor;

import com.ss.android.vesdklite.editor.model.VESequenceLite;

public interface SequenceTarget {
  void setSequence(VESequenceLite sequence);
}

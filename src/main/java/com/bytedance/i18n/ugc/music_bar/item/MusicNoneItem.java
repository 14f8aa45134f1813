/*
 * List item for choosing no music, carrying whether it is currently selected. Equality and hashing
 * depend only on that flag.
 */
package com.bytedance.i18n.ugc.music_bar.item;

public final class MusicNoneItem extends MusicBarItem {
  public final boolean selected;

  public final boolean getSelected() {
    return this.selected;
  }

  public MusicNoneItem(boolean selected) {
    super(null);
    this.selected = selected;
  }

  /**
   * Two items are equal exactly when their selected flags match, so a selected item never equals
   * an unselected one.
   */
  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof MusicNoneItem) {
        MusicNoneItem other = (MusicNoneItem) o;
        if (this.selected == other.selected) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Gives 1 when selected and 0 otherwise, which stays consistent with equals.
   */
  @Override
  public int hashCode() {
    boolean isSelected = this.selected;
    byte trueHash = 1;
    return isSelected ? trueHash : 0;
  }

  @Override
  public String toString() {
    return "MusicNoneItem(isSelected=" + this.selected + ")";
  }
}

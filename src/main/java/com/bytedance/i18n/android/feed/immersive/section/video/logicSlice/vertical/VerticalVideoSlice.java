/*
 * HeloAction carrying one immutable vertical flag, which is fixed at construction and read through
 * the public field or isVertical; the superclass constructor gets no arguments.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class VerticalVideoSlice extends HeloAction {

    public final boolean vertical;

    public final boolean isVertical() {
        return vertical;
    }

    public VerticalVideoSlice(boolean vertical) {
        super();
        this.vertical = vertical;
    }
}

// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view element that holds others.
package com.lynx.tasm.behavior.ui;

import android.view.ViewGroup;

import com.lynx.tasm.behavior.j;

public abstract class UIGroup<T extends ViewGroup> extends LynxUI<T> {
    public UIGroup(j context) {
        super(context);
    }

    /** Adds the child element's view at the index. */
    public void insertChild(LynxBaseUI child, int index) {
        if (child instanceof LynxUI && ((LynxUI<?>) child).getView() != null) {
            mView.addView(((LynxUI<?>) child).getView(), Math.min(index, mView.getChildCount()));
        }
    }
}

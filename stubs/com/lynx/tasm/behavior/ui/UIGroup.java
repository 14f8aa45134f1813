// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view element that holds others.
package com.lynx.tasm.behavior.ui;

import android.view.ViewGroup;

import com.lynx.tasm.behavior.j;

import java.util.ArrayList;
import java.util.List;

public abstract class UIGroup<T extends ViewGroup> extends LynxUI<T> {
    /** The child elements, in element order. */
    protected final List<LynxBaseUI> mChildren = new ArrayList<>();

    public UIGroup(j context) {
        super(context);
    }

    /** Records the child element at the index, without touching the native views. */
    protected void onInsertChild(LynxBaseUI child, int index) {
        mChildren.add(Math.max(0, Math.min(index, mChildren.size())), child);
    }

    /** Adds the child element's view at the index. */
    public void insertChild(LynxBaseUI child, int index) {
        if (child instanceof LynxUI && ((LynxUI<?>) child).getView() != null) {
            mView.addView(((LynxUI<?>) child).getView(), Math.min(index, mView.getChildCount()));
        }
    }
}

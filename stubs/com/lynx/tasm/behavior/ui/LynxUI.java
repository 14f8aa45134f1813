// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view element backed by an Android view.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;

import com.lynx.tasm.behavior.j;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;

    public LynxUI(j context) {
        super(context);
        mView = createView(context);
    }

    protected abstract T createView(Context context);

    public T getView() { return mView; }
}

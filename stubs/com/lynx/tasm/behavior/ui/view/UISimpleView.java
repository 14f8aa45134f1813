// Stand-in for the maker's dynamic UI engine (not rebuilt here): a simple native view element.
package com.lynx.tasm.behavior.ui.view;

import android.view.View;

import com.lynx.tasm.behavior.j;
import com.lynx.tasm.behavior.ui.LynxUI;

public abstract class UISimpleView<T extends View> extends LynxUI<T> {
    public UISimpleView(j context) {
        super(context);
    }
}

// Stand-in for the maker's dynamic UI engine (not rebuilt here): a plain view element.
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;

import com.lynx.tasm.behavior.j;

public class UIView extends UISimpleView<a_2> {
    public UIView(j context) {
        super(context);
    }

    @Override
    protected a_2 createView(Context context) {
        return new a_2(context);
    }
}

// Stand-in for the maker's dynamic UI engine (not rebuilt here): the Android view of a view element.
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    public a_2(Context context) {
        super(context);
    }
}

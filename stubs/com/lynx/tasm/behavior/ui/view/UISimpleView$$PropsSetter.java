// Stand-in for the maker's dynamic UI engine (not rebuilt here): sets the page's properties on a simple element.
package com.lynx.tasm.behavior.ui.view;

import com.lynx.tasm.behavior.t;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

public class UISimpleView$$PropsSetter {
    /** Properties not handled by a subclass are ignored. */
    public void a(LynxBaseUI ui, String name, t props) {
    }
}

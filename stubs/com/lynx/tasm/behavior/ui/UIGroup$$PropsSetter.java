// Stand-in for the maker's dynamic UI engine (not rebuilt here): sets the page's properties on a group element.
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.t;

public class UIGroup$$PropsSetter {
    /** Properties not handled by a subclass are ignored. */
    public void a(LynxBaseUI ui, String name, t props) {
    }
}

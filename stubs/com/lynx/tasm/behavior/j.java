// Stand-in for the maker's dynamic UI engine (not rebuilt here): the context of one page (minified form).
package com.lynx.tasm.behavior;

import android.content.Context;

public class j extends LynxContext {
    public j(Context base) {
        super(base);
    }

    /** The context that holds this page's views (here the page's own context). */
    public LynxContext r() { return this; }
}

// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native module made with the page's context.
package com.lynx.jsbridge;

import com.lynx.tasm.behavior.LynxContext;

public class LynxContextModule extends LynxModule {
    protected final LynxContext mLynxContext;

    public LynxContextModule(LynxContext context) {
        super(context);
        mLynxContext = context;
    }
}

// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native module that pages' scripts call.
package com.lynx.jsbridge;

import android.content.Context;

public class LynxModule {
    protected final Context mContext;

    public LynxModule(Context context) {
        mContext = context;
    }
}

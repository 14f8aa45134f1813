// Stand-in for the maker's dynamic UI engine (not rebuilt here): the context of one page, with its event emitter.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

import com.lynx.tasm.EventEmitter;

public class LynxContext extends ContextWrapper {
    private final EventEmitter emitter = new EventEmitter();

    public LynxContext(Context base) {
        super(base);
    }

    public EventEmitter l() { return emitter; }

    /** The context the page was made with (its activity). */
    public Context a() { return getBaseContext(); }
}

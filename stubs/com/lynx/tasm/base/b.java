// Stand-in for the maker's dynamic UI engine (not rebuilt here): receives the engine's log lines.
package com.lynx.tasm.base;

public interface b {
    void a(int level, String tag, String msg);
}

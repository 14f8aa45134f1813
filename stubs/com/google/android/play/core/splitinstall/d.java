// Stand-in for Google's Play Core library (not served; no store here): the minified base of a feature install session's state.
package com.google.android.play.core.splitinstall;

public abstract class d {
    public abstract int b();

    public abstract int c();

    public abstract int d();

    public abstract java.util.List<String> g();

    public abstract boolean isCompletedState();
}

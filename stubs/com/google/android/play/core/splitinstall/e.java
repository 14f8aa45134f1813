// Stand-in for Google's Play Core library (not served; no store here): told of feature install sessions' states (minified form).
package com.google.android.play.core.splitinstall;

public interface e {
    void a(d state);
}

// Stand-in for the maker's runtime tuner (no runtime tuning here): told of its messages.
package com.bytedance.common.jato;

public interface JatoListener {
    void onDebugInfo(String message);

    void onErrorInfo(String message, Throwable throwable);
}

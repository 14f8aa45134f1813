// Stand-in for the maker's native start-up accelerator (not rebuilt): told how its set-up went.
package com.bytedance.platform.horae;

public interface HoraeInitListener {
    void onStatus(int code);

    void onEvent(String name, int code, long value);

    void onError(Throwable err);

    void onSuccess();
}

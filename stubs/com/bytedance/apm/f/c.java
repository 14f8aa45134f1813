// Stand-in for the maker's performance monitor (not rebuilt): the listener of its log messages.
package com.bytedance.apm.f;

public interface c {
    void a(String message);
}

// Stand-in for the maker's performance monitor: reports states that should not occur (no monitor runs here).
package com.bytedance.services.apm.api;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);
}

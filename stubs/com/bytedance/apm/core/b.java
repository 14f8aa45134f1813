// Stand-in for the maker's performance monitor (not rebuilt): what the app adds to each report,
// read on each report: its common params, the session and the user id.
package com.bytedance.apm.core;

import java.util.Map;

public interface b {
    Map<String, String> a();

    String b();

    long c();
}

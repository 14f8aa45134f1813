// Stand-in for the maker's device benchmark service (not rebuilt; no benchmark service runs here): a benchmark's result.
package com.ss.deviceperformance;

import java.util.HashMap;
import java.util.Map;

public class BenchmarkResult {
    public Benchmark benchmark;
    public int code;
    public String message;
    public long[] consumeTime = new long[0];
    public Map<String, Object> infoMap = new HashMap<>();
}

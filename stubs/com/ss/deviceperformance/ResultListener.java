// Stand-in for the maker's device benchmark service (not rebuilt; no benchmark service runs here): told of benchmark results.
package com.ss.deviceperformance;

public interface ResultListener {
    void onBenchmarkSuccess(Benchmark benchmark, BenchmarkResult result);

    void onBenchmarkFailure(Benchmark benchmark, BenchmarkResult result);

    void onAllBenchmarksFinished();
}

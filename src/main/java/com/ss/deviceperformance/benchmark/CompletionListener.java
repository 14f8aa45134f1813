/*
 * Callback run after a benchmark run's results are reported and the service stopped.
 */
package com.ss.deviceperformance.benchmark;

public interface CompletionListener {
    void onCompleted();
}

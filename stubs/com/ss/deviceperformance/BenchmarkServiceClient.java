// Stand-in for the maker's device benchmark service (not rebuilt; no benchmark service runs here): the client of the benchmark service; as there is none, runs are refused.
package com.ss.deviceperformance;

import android.content.Context;
import android.os.RemoteException;

import java.util.List;

public class BenchmarkServiceClient {
    private ResultListener listener;

    public BenchmarkServiceClient(Context context) {}

    public void setResultListener(ResultListener value) { listener = value; }

    /** Whether the service took the run (never, here). */
    public boolean run(List<Benchmark> benchmarks) throws RemoteException { return false; }

    public void stop() {}

    public void unbind() {}
}

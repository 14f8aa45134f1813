// Stand-in for the maker's utility library: runs small jobs off the main thread.
package com.bytedance.common.utility.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void a(Runnable job) {
        EXECUTOR.execute(job);
    }
}

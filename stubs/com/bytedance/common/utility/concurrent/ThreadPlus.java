// Stand-in for the maker's utility library: a named thread for a job.
package com.bytedance.common.utility.concurrent;

public class ThreadPlus extends Thread {
    public ThreadPlus(Runnable job, String name, boolean daemon) {
        super(job, name);
        setDaemon(daemon);
    }
}

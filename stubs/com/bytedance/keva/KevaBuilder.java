// Stand-in for the maker's key-value store: its set-up (context, executor, work folder, monitor).
package com.bytedance.keva;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    Context context;
    Executor executor;
    File workDir;
    KevaMonitor monitor = new KevaMonitor();

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context value) { context = value; return this; }

    public KevaBuilder setExecutor(Executor value) { executor = value; return this; }

    public KevaBuilder setWorkDir(File value) { workDir = value; return this; }

    public KevaBuilder setMonitor(KevaMonitor value) { monitor = value == null ? new KevaMonitor() : value; return this; }
}

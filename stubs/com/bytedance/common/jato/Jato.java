// Stand-in for the maker's runtime tuner (no runtime tuning here): its calls do nothing.
package com.bytedance.common.jato;

import android.content.Context;

import java.util.concurrent.Executor;

public class Jato {
    public static void init(Context context, boolean debug, JatoListener listener, Executor executor) {}

    public static void disableClassVerify() {}

    public static void initScheduler(int priority) {}

    public static void requestBlockGc(long millis) {}

    public static void startBlockGc(String threadName) {}

    public static void stopBlockGc(String threadName) {}

    public static void shrinkVM() {}

    public static void trimDexMap() {}
}

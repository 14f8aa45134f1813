// Stand-in for the maker's settings framework: the settings config (context, request, executor,
// update intervals, stores), built by its builder a_2.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.StorageFactory;
import com.bytedance.news.common.settings.api.c;

import java.util.concurrent.Executor;

public class b_2 {
    Context context;
    boolean mainProcess = true;
    c request;
    Executor executor;
    long updateInterval = 3600_000L;
    long retryInterval = 120_000L;
    StorageFactory storageFactory;
    com.bytedance.news.common.settings.api.a_2 appContext;
    boolean useOneStore;

    /** The factory of the settings stores. */
    public StorageFactory c() {
        return storageFactory;
    }

    public static class a_2 {
        private final b_2 config = new b_2();

        public a_2 a(Context context) { config.context = context; return this; }

        public a_2 a(boolean mainProcess) { config.mainProcess = mainProcess; return this; }

        public a_2 a(c request) { config.request = request; return this; }

        public a_2 a(Executor executor) { config.executor = executor; return this; }

        /** Least time between two updates, in milliseconds. */
        public a_2 a(long updateInterval) { config.updateInterval = updateInterval; return this; }

        /** Time before a failed update is tried again, in milliseconds. */
        public a_2 b(long retryInterval) { config.retryInterval = retryInterval; return this; }

        public a_2 a(StorageFactory factory) { config.storageFactory = factory; return this; }

        public a_2 a(com.bytedance.news.common.settings.api.a_2 appContext) { config.appContext = appContext; return this; }

        /** Whether exposure is recorded and all app settings share one store. */
        public a_2 b(boolean useOneStore) { config.useOneStore = useOneStore; return this; }

        public b_2 a() { return config; }
    }
}

/*
 * Startup task that collects every ClassPreloader registered in the service locator and calls
 * preload on each one, in iteration order.
 */
package com.ss.android.article.pagenewark.boot.module;

import com.bytedance.i18n.preload.ClassPreloader;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

public final class ClassPreloadInitAction extends InitTask {
    @Override
    public void run() {
        System.currentTimeMillis();

        // 预加载Class
        for (Iterator iterator = ((Iterable) SequencesKt.asIterable(SequencesKt.asSequence(ServiceLocator.getServices(ClassPreloader.class)))).iterator(); iterator.hasNext();) {
            // The Kotlin sequence wrapper only supplies an iterator; when no preloaders are
            // registered, the loop body never runs.
            ClassPreloader preloader = (ClassPreloader) iterator.next();
            preloader.preload();
        }

        System.currentTimeMillis();
    }
}

/*
 * Supplies a file through a suspending Kotlin call, alongside its RouteParams.
 */
package com.ss.android.article.ugc.source;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileProvider2 {
    Object getFile(Continuation<? super File> continuation);

    RouteParams getStore();
}

/*
 * Declares calls to load a named local model, check whether a model is ready, and read or set an
 * enabled switch.
 */
package com.ss.android.application.article.ad.service;

import android.content.Context;

public interface AdLocalModelService {

    boolean loadModel(Context context, String name);

    boolean isModelReady(Context context, String name);

    boolean isModelReady(Context context, boolean flag);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}

/*
 * Logging contract for show and click events, each taking a Context and EventParamHelper data.
 */
package com.ss.android.buzz.photoviewer.listener;

import android.content.Context;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface PhotoViewerLogger {

  void logShow(Context context, EventParamHelper data);

  void logClick(Context context, EventParamHelper data);

}

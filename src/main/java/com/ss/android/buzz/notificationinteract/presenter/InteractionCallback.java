/*
 * Callback pair: a dismissal notice and a source of EventParamHelper statistics.
 */
package com.ss.android.buzz.notificationinteract.presenter;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface InteractionCallback {

  void onDismiss();

  EventParamHelper getStatisticInfo();

}

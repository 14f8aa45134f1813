/*
 * Registered through ServiceBinding as the ReuseCallback; each onReuse call wraps the given long
 * in a new RecycleTimeEvent and passes it to EventSenderKt.sendEvent.
 */
package com.ss.android.buzz.globalreuse;

import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReuseCallback;
import com.ss.android.buzz.event.EventSenderKt;
import com.ss.android.buzz.viewrecycle.RecycleTimeEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

@com.bytedance.i18n.di.ServiceBinding(ReuseCallback.class)
public final class GlobalReuseEventReporter
  implements ReuseCallback
{
  @Override
  public void onReuse(long paramLong)
  {
    EventSenderKt.sendEvent((AsyncEvent) new RecycleTimeEvent(paramLong));
  }
}

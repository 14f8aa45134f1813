/*
 * Abstract async event base for account switching; it adds no members.
 */
package com.ss.android.buzz.switchaccount;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public abstract class SwitchAccountEvent extends AsyncEvent {

}

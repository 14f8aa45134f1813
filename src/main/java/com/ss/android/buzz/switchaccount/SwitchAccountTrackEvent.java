/*
 * Abstract async track event base for account switching; it adds no members.
 */
package com.ss.android.buzz.switchaccount;

import com.ss.android.framework.statistic.asyncevent.AsyncTrackEvent;

public abstract class SwitchAccountTrackEvent extends AsyncTrackEvent {

}

/*
 * Contract for navigating to a named route from a given activity.
 */
package com.ss.android.anywheredoor_api;

import android.app.Activity;

public interface IAnyWhereDoorRouter {

  public void startRoute(String route, Activity activity);
}

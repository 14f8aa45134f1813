/*
 * Unregisters from the default EventBus each object listed under the activity's toString() key in
 * the shared static map, removes that key, then unregisters the activity itself if it is still
 * registered.
 */
package com.ss.activitybus;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityEventCleaner {


  public static Map<String, List<Object>> pendingEvents = new HashMap<String, List<Object>>();

  public static void cleanupActivity(Activity activity) {
    // A null activity is ignored, so the map and the bus stay untouched.
    if (activity == null) return;

    String hash = activity.toString();
    List<Object> pendingEventList = pendingEvents.get(hash);
    if (null != pendingEventList) {
      for (Object evt: pendingEventList) {
        EventBus.getDefault().unregister(evt);
      }
    }
    pendingEvents.remove(hash);

    if (EventBus.getDefault().isRegistered(activity)) {
      EventBus.getDefault().unregister(activity);
    }
  }
}

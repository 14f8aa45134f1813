/*
 * Reports a did_change event when the device id moves from a non-empty old id to a new one, adding
 * the open and client udids taken from the inherited udidProvider.
 */
package com.ss.android.deviceregister.core;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class DidChangeReporter extends CoreManager {
  public DidChangeReporter(Context context, boolean isDebug) {
    super(context, isDebug);
  }

  @Override
  public void onDeviceIdChanged(String old_id, String new_id) {
    String openudid;
    String clientudid;

      // A first-time id, with an empty old id, sends nothing.
      if (!TextUtils.isEmpty(old_id)) {
        try {
          openudid = udidProvider.getOpenUdid(true);
          clientudid = udidProvider.getClientUdid();
          JSONObject data = new JSONObject();
          data.put("old_id", old_id);
          data.put("new_id", new_id);

          // The openudid is always fetched but only added when shouldReportOpenUdid allows; any
          // exception drops the whole event silently.
          if (shouldReportOpenUdid()) {
            data.put("openudid", openudid);
          }
          data.put("clientudid", clientudid);
          reportEvent("did_change", data);
        } catch (Exception e) {
        }
      }
  }
}

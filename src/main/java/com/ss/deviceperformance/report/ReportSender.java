/*
 * Forwards a results object to a replaceable callback under the fixed key "device_performance". It
 * does nothing when the callback or the results are null.
 */
package com.ss.deviceperformance.report;

import org.json.JSONObject;

public class ReportSender {
    public ReportCallback callback = null;
    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public ReportSender(ReportCallback callback) {
        this.callback = callback;
    }

    public void send(JSONObject results) {
        if (callback == null) {
            return;
        }

        if(results != null) {
            try {
                // Any exception from the callback is printed and swallowed, so send never throws.
                callback.report("device_performance", results);
            } catch (Exception e) {
                e.printStackTrace();
                // consume this exception
            }
        }
    }
}

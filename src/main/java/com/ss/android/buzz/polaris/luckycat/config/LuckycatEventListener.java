/*
 * JS delegate that forwards name-plus-JSON events to PolarisHost.reportEvent and discards model
 * events and monitor calls.
 */
package com.ss.android.buzz.polaris.luckycat.config;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.ug.sdk.luckycat.api.delegate.JsDelegate;
import com.bytedance.ug.sdk.luckycat.api.model.EventModel;
import com.ss.android.buzz.polaris.PolarisHost;

import org.json.JSONObject;

public final class LuckycatEventListener implements JsDelegate {

    @Override
    public void onEvent(String event, JSONObject jsonObject) {
        // The host is fetched on every event, so no reference is held here.
        ClassRegistry.require(PolarisHost.class, 211, 2).reportEvent(event, jsonObject);
    }

    @Override
    public void onEvent(EventModel model) {
        // do nothing
    }

    @Override
    public void onMonitor(int i, String join, String date) {
        // do nothing
    }
}

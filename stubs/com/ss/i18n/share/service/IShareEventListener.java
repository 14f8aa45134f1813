// Stand-in for the maker's share SDK: an app-wide listener of share events.
package com.ss.i18n.share.service;

import android.app.Activity;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.model.ShareResult;

import java.util.Map;

public interface IShareEventListener {
    default void onShareStart(Map<String, Object> eventMap, PollenShareService shareContext) {}

    default void onShareClick(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onShareProxyOpen(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel pollenModel, Activity shareProxyActivity) {}

    default void onShareComplete(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onShareFinish(Map<String, Object> eventMap, PollenShareService shareContext, ShareResult shareResult, IPollenModel model) {}

    default void onShareError(Map<String, Object> eventMap, Throwable exception, PollenShareService shareContext, IPollenModel model) {}

    default void onShareCancel(Map<String, Object> eventMap, Throwable cancelReason, PollenShareService shareContext, IPollenModel model) {}
}

// Stand-in for the maker's share SDK: an app-wide observer of every share's steps.
package com.ss.i18n.share.service;

import android.app.Activity;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.model.ShareChannelData;

import java.util.Map;

public interface PollenShareObserver {
    default void onShareStart(Map<String, Object> eventMap, PollenShareService shareContext) {}

    default void onShareChannelSelected(Map<String, Object> eventMap, PollenShareService shareContext, ShareChannelData channelData, IPollenModel model) {}

    default void onEnterShareSdk(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onPrepareLanding(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel pollenModel, Activity shareProxyActivity) {}

    default void onShareSdkResult(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onShareSdkFailed(Map<String, Object> eventMap, Throwable exception, PollenShareService shareContext, IPollenModel model) {}

    default void onShareCancelled(Map<String, Object> eventMap, Throwable cancelReason, PollenShareService shareContext, IPollenModel model) {}
}

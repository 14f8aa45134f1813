// Stand-in for the maker's share SDK: told of the steps and the end of a share.
package com.ss.i18n.share.service;

import android.app.Activity;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.model.ShareActionModel;
import com.ss.i18n.share.model.ShareChannelData;

import java.util.Map;

public interface PollenShareCallback {
    default void onStart(Map<String, Object> eventMap, PollenShareService shareContext) {}

    default void onShareStart(Map<String, Object> eventMap, PollenShareService shareContext) {}

    default void onShareChannelSelected(Map<String, Object> eventMap, PollenShareService shareContext, ShareChannelData channelData, IPollenModel model) {}

    default void onShareMatch(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onEnterShareSdk(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onPrepareLanding(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel pollenModel, Activity shareProxyActivity) {}

    default void onShareSdkResult(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onShareSdkFailed(Map<String, Object> eventMap, Throwable exception, PollenShareService shareContext, IPollenModel model) {}

    default void onShareSuccess(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model, Activity shareProxyActivity) {}

    default void showBackGuide(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model, Activity shareProxyActivity) {}

    default void onPrepared(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onShareAction(Map<String, Object> eventMap, PollenShareService shareContext, ShareActionModel shareModel, IPollenModel model) {}

    default void onSuccess(Map<String, Object> eventMap, PollenShareService shareContext, IPollenModel model) {}

    default void onFail(Map<String, Object> eventMap, Throwable exception, PollenShareService shareContext, IPollenModel model) {}

    default void onCancel(Map<String, Object> eventMap, Throwable cancelReason, PollenShareService shareContext, IPollenModel model) {}

    default void onShareCancelled(Map<String, Object> eventMap, Throwable cancelReason, PollenShareService shareContext, IPollenModel model) {}
}

package com.bytedance.i18n.business.trends.widget.impl.remoteviews;

import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetDataBean;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.Job;

/**
 * The second element of the returned pair has type Job and is returned alongside the built views.
 */
public interface TrendsWidgetRemoteViews {
    /**
     * The list holds the trend items to render, alongside the trend type.
     */
    Pair<RemoteViews, Job> buildWidgetViews(Context context, Bundle bundle, List<TrendsWidgetDataBean> data, int trendType);

    RemoteViews buildEmptyViews(Context context, Bundle bundle);

    RemoteViews buildLoadingViews(Context context, Bundle bundle);

    int getLayoutType(Context context, Bundle bundle);
}

/*
 * Contract for a detail sub view. It is set up with a context, an ArticleModel and a statistics
 * callback taking an Integer and an EventParamHelper, and it also has lifecycle, refresh and
 * visibility hooks.
 */
package com.ss.android.buzz.detail;

import android.content.Context;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.framework.statistic.params.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface DetailSubView {

    void initSubContentView(Context context, ArticleModel model, Function2<? super Integer, ? super EventParamHelper, Unit> pageStatistic);

    void onAttach();

    void onResume();

    void onPause();

    void onDestroy();

    void onRefresh();

    void onVisibilityChanged();
}

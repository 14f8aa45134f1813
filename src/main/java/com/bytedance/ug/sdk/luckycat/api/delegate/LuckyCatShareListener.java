/*
 * Seven abstract methods do the work: six view factories and the toast. Each get method is a
 * default that passes its argument to the matching create method and returns that result
 * unchanged, so overriding a create method also changes what its getter returns. Five factories
 * need an Activity, while the host view and the toast take only a Context.
 */
package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;
import com.bytedance.ug.sdk.luckycat.api.view.PopupView;
import com.bytedance.ug.sdk.luckycat.api.view.ProfitRemindView;
import com.bytedance.ug.sdk.luckycat.api.view.RedDotView;
import com.bytedance.ug.sdk.luckycat.api.view.TabView;
import com.bytedance.ug.sdk.luckycat.api.view.WidgetView;

/** The host's views for LuckyCat, and its toasts; a null view leaves LuckyCat's own. */
public interface LuckyCatShareListener {
    TabView createTabView(Activity activity);

    RedDotView createRedDotView(Activity activity);

    WidgetView createWidgetView(Activity activity);

    LuckyCatHostView createHostView(Context context);

    void showToast(Context context, String text);

    PopupView createPopupView(Activity activity);

    ProfitRemindView createProfitRemindView(Activity activity);

    default TabView getTabView(Activity activity) {
        return createTabView(activity);
    }

    default RedDotView getRedDotView(Activity activity) {
        return createRedDotView(activity);
    }

    default WidgetView getWidgetView(Activity activity) {
        return createWidgetView(activity);
    }

    /**
     * The error view comes from createHostView, the same factory as the host view, unless this
     * default is overridden.
     */
    default LuckyCatHostView getErrorView(Context context) {
        return createHostView(context);
    }

    default PopupView getPopupView(Activity activity) {
        return createPopupView(activity);
    }

    default ProfitRemindView getProfitRemindView(Activity activity) {
        return createProfitRemindView(activity);
    }
}

/*
 * Supplies host views to the LuckyCat SDK: a shared progress controller as the red-dot view, an
 * error view as the host view, and short toasts through ToastUtils. Tab, widget, popup and
 * profit-remind views are all answered with null, so the SDK gets none of them from this factory.
 */
package com.ss.android.buzz.polaris.luckycat.config;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatShareListener;
import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;
import com.bytedance.ug.sdk.luckycat.api.view.PopupView;
import com.bytedance.ug.sdk.luckycat.api.view.ProfitRemindView;
import com.bytedance.ug.sdk.luckycat.api.view.RedDotView;
import com.bytedance.ug.sdk.luckycat.api.view.TabView;
import com.bytedance.ug.sdk.luckycat.api.view.WidgetView;
import com.ss.android.buzz.polaris.view.PolarisErrorView;
import com.ss.android.buzz.polaris.view.PolarisProgressController;
import com.ss.android.uilib.toast.ToastUtils;

public final class LuckycatUiFactory implements LuckyCatShareListener {
    @Override
    public TabView createTabView(Activity activity) {
        return null;
    }

    @Override
    public RedDotView createRedDotView(Activity activity) {
        // The same singleton is attached to each requesting activity and then returned, so every
        // caller receives one shared controller instance.
        PolarisProgressController progressController = PolarisProgressController.INSTANCE;
        progressController.attach(activity);
        return progressController;
    }

    @Override
    public WidgetView createWidgetView(Activity activity) {
        return null;
    }

    @Override
    public LuckyCatHostView createHostView(Context context) {
        // A null context yields no view instead of constructing one.
        return context != null ? new PolarisErrorView(context) : null;
    }

    @Override
    public void showToast(Context context, String tip) {
        // The context argument is unused; the message shows with the short duration, and a null
        // tip shows nothing.
        if (tip != null) {
            ToastUtils.showMessage(tip, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public PopupView createPopupView(Activity activity) {
        return null;
    }

    @Override
    public ProfitRemindView createProfitRemindView(Activity activity) {
        return null;
    }
}

/*
 * Maps each bottom tab id from TabConfig to its selected and unselected drawable resource ids,
 * plus a Drawable loaded from the unselected id. All values are fixed when the enum class
 * initializes.
 */
package com.ss.android.buzz.homebottom;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.bytedance.i18n.sdk.context.AppContextHolder;

import world.social.group.video.share.R;

public enum TabDrawableModel {
    /**
     * Each constant calls AppCompatResources.getDrawable during enum initialization, so
     * AppContextHolder must already hold a context when the class is first touched. CONFIGURABLE
     * and IMMERSIVE_TAB share the same resources.
     */
    CONFIGURABLE(TabConfig.INSTANCE.getConfigurableTabId(), R.drawable.to, R.drawable.tn,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.tn)),
    HOME_TAB(TabConfig.INSTANCE.getHomeTabId(), R.drawable.a8o, R.drawable.a8n,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.a8n)),
    IMMERSIVE_TAB(TabConfig.INSTANCE.getImmersiveTabId(), R.drawable.to, R.drawable.tn,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.tn)),
    /**
     * UGC_TAB has no icons: both ids are 0 and getUnselectedDrawable returns null for it.
     */
    UGC_TAB(TabConfig.INSTANCE.getUgcTabId(), 0, 0, null),
    NOTIFICATION_TAB(TabConfig.INSTANCE.getNotificationTabId(), R.drawable.a7e, R.drawable.a7d,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.a7d)),
    ME_TAB(TabConfig.INSTANCE.getMeTabId(), R.drawable.a9m, R.drawable.a9f,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.a9f)),
    DISCOVERY_TAB(TabConfig.INSTANCE.getDiscoveryTabId(), R.drawable.a98, R.drawable.a97,
        AppCompatResources.getDrawable((Context) AppContextHolder.getInstance().getContext(), R.drawable.a97));

    public final int selectId;

    /**
     * Read from TabConfig once at class initialization, so later changes there are not reflected
     * here.
     */
    public final int tabId;

    public final Drawable unselectedDrawable;

    public final int unselectedId;

    public final int getSelectId() {
      return this.selectId;
    }

    public final int getTabId() {
      return this.tabId;
    }

    public final Drawable getUnselectedDrawable() {
      return this.unselectedDrawable;
    }

    public final int getUnselectedId() {
      return this.unselectedId;
    }

    private TabDrawableModel(int tabId, int selectId, int unselectedId, Drawable unselectedDrawable) {
        this.tabId = tabId;
        this.selectId = selectId;
        this.unselectedId = unselectedId;
        this.unselectedDrawable = unselectedDrawable;
    }
}

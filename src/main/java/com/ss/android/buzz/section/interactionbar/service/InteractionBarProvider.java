/*
 * Supplies ActionBarInteractionFlags. Implementers need only getActionBar, because
 * getActionBarState returns it by default.
 */
package com.ss.android.buzz.section.interactionbar.service;

import com.bytedance.i18n.android.feed.immersive.section.actionbar.ActionBarInteractionFlags;

/**
 * 互动区数据提供类
 */
public interface InteractionBarProvider {
    ActionBarInteractionFlags getActionBar();

    default ActionBarInteractionFlags getActionBarState() {
        return getActionBar();
    }
}

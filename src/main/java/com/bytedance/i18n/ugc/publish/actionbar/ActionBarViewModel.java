/*
 * Holds two payload-free message channels, one for dismiss and one for confirm, each reachable
 * both as a public final field and through its getter, so both paths return the same channel.
 */
package com.bytedance.i18n.ugc.publish.actionbar;

import androidx.lifecycle.ViewModel;

import com.bytedance.i18n.ugc.common_model.message.MessageChannel;

import kotlin.Unit;

/**
 * 发布页的 Action Bar 的 ViewModel
 */
public final class ActionBarViewModel extends ViewModel {
    public final MessageChannel<Unit> dismissEvent = new MessageChannel<>();
    public final MessageChannel<Unit> confirmEvent = new MessageChannel<>();

    public final MessageChannel<Unit> getDismissEvent() {
        return dismissEvent;
    }

    public final MessageChannel<Unit> getConfirmEvent() {
        return confirmEvent;
    }
}

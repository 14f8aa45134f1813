/*
 * A SyncQuery typed on InteractionBarProvider, with no state of its own, built by passing false to
 * its superclass constructor.
 */
package com.ss.android.buzz.section.interactionbar.service;

import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery;

/**
 * 分享跳转请求查询宿主是否需要处理
 */
public final class ShareActionHandler extends SyncQuery<InteractionBarProvider> {
    public ShareActionHandler() {
        super(false);
    }
}

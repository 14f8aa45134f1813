/*
 * An OptionalQuery with no state of its own, built by passing false to the superclass constructor.
 */
package com.ss.android.buzz.section.interactionbar.service;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

/**
 * 转发跳转请求查询宿主是否需要处理
 */
public final class RepostActionHandler extends OptionalQuery {
    public RepostActionHandler() {
        super(false);
    }
}

package com.ss.android.application.article.share.refactor.interceptor;

import android.content.Context;

import com.ss.android.application.article.share.refactor.article.ShareType;
import com.ss.android.detailaction.ActionPosition;
import com.ss.android.detailaction.ShareChannel;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Takes over the shares of one share type: loadShareInterceptor picks the bound one whose type
 * matches, and share starts the share of the model on the channel given by its code.
 */
public interface ShareInterceptor<T> {
    ShareType getShareType();

    /** Whether the share was taken; it may still be running when this returns. */
    boolean share(T shareModel, Context context, EventParamHelper eventParamHelper, ActionPosition pagePosition,
                  ShareChannel shareChannel, int shareAction, Object extras);
}

/*
 * Contract exposing a BuzzShareBase share builder and a ShareType, both through parameterless
 * getters.
 */
package com.bytedance.i18n.business.topic.general.service.share;

import com.ss.android.application.article.share.refactor.article.ShareType;
import com.ss.android.buzz.share.base.BuzzShareBase;

public interface ShareInfoProvider {
    BuzzShareBase getShareBuilder();

    ShareType getShareType();
}

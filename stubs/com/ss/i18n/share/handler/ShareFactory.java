// Stand-in for the maker's share SDK: another form of PollenShareFactory (createShare).
package com.ss.i18n.share.handler;

import android.app.Activity;
import android.content.Context;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.service.PollenSharePlatform;

public interface ShareFactory<T extends IPollenModel> {
    ShareHandler<T> createShare(IPollenModel pollenModel, Activity activity);

    boolean isSupported(PollenSharePlatform platform, Context context);
}

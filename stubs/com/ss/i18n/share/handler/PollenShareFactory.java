// Stand-in for the maker's share SDK: makes the handler for the models of one platform.
package com.ss.i18n.share.handler;

import android.app.Activity;
import android.content.Context;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.service.PollenSharePlatform;

public interface PollenShareFactory<T extends IPollenModel> {
    PollenShareHandler<T> createHandler(IPollenModel pollenModel, Activity activity);

    boolean isSupported(PollenSharePlatform platform, Context context);
}

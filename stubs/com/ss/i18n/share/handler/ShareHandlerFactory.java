// Stand-in for the maker's share SDK: another form of PollenShareFactory (canHandle).
package com.ss.i18n.share.handler;

import android.app.Activity;
import android.content.Context;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.service.PollenSharePlatform;

public interface ShareHandlerFactory<T extends IPollenModel> {
    BaseShareHandler<T> createHandler(IPollenModel pollenModel, Activity activity);

    boolean canHandle(PollenSharePlatform platform, Context context);
}

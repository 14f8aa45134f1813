/*
 * Binder that holds the service object it was constructed with and returns it from getService to
 * whoever binds.
 */
package com.ss.android.application.article.video;

import android.os.Binder;

import com.ss.android.application.article.video.api.FbRelationConfigImpl;

public class PlayerServiceBinder extends Binder {
    public FbRelationConfigImpl mService;

    public FbRelationConfigImpl getService() {
        return mService;
    }

    public PlayerServiceBinder(FbRelationConfigImpl service) {
        this.mService = service;
    }
}

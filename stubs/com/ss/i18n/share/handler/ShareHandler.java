// Stand-in for the maker's share SDK: another form of PollenShareHandler (execute, isRequestCode).
package com.ss.i18n.share.handler;

import android.app.Activity;

import com.ss.i18n.share.model.IPollenModel;

public abstract class ShareHandler<T extends IPollenModel> extends PollenShareHandler<T> {
    public ShareHandler(T shareModel, Activity activity) {
        super(shareModel, activity);
    }

    public abstract void execute() throws Exception;

    public boolean isRequestCode(int requestCode) { return false; }

    @Override
    public void share() throws Exception { execute(); }

    @Override
    public boolean isValidRequestCode(int requestCode) { return isRequestCode(requestCode); }
}

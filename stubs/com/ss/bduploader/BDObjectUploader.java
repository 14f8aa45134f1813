// Stand-in for the maker's uploader (second form): uploads files (images and other objects) through TTUploadUtil, one after another.
package com.ss.bduploader;

import com.ss.ttuploader.TTUploadUtil;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class BDObjectUploader {
    private final AtomicBoolean canceled = new AtomicBoolean();
    private String[] paths = new String[0];
    private e listener;

    public void setListener(e value) { listener = value; }

    public void setFilePath(int count, String[] value) { paths = value == null ? new String[0] : value; }

    public void setTopAccessKey(String value) {}

    public void setTopSecretKey(String value) {}

    public void setTopSessionToken(String value) {}

    public void setSpaceName(String value) {}

    public void setUploadDomain(String value) {}

    public void setEnableHttps(int value) {}

    public void setFileRetryCount(int value) {}

    public void setMaxFailTime(int value) {}

    public void setServerParameter(String value) {}

    public void setSliceSize(int value) {}

    public void setSliceReTryCount(int value) {}

    public void setSocketNum(int value) {}

    public void setRWTimeout(int value) {}

    public void setNetworkType(int kind, int value) {}

    public void setOpenBoe(boolean value) {}

    public void setAuthType(int value) {}

    public void setEnableLogCallBack(boolean value) {}

    public void start() {
        canceled.set(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            for (String path : paths) {
                BDObjectInfo info = new BDObjectInfo();
                try {
                    JSONObject answer = TTUploadUtil.upload("object", path, null, percent -> listener.a(1, (long) percent, (BDObjectInfo) null), canceled);
                    info.mTosKey = info.mImageTosKey = answer.optString("tos_key", null);
                    info.mMetaInfo = answer.optString("meta", null);
                    listener.a(6, 0, info);
                } catch (Exception ex) {
                    info.mErrcode = info.mErrorCode = -1;
                    info.mErrorMsg = ex.getMessage();
                    listener.a(2, -1, info);
                    return;
                }
            }
        });
    }

    public void stop() { canceled.set(true); }

    public void close() { canceled.set(true); }
}

// Stand-in for the maker's uploader (second form): uploads one video file through TTUploadUtil.
package com.ss.bduploader;

import com.ss.ttuploader.TTUploadUtil;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class BDVideoUploader {
    private final AtomicBoolean canceled = new AtomicBoolean();
    private String path;
    private BDVideoUploaderListener listener;

    public void setListener(BDVideoUploaderListener value) { listener = value; }

    public void setPathName(String value) { path = value; }

    public void setEnableLogCallBack(boolean value) {}

    public void setPoster(float value) {}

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

    public void start() {
        canceled.set(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            BDVideoInfo info = new BDVideoInfo();
            try {
                JSONObject answer = TTUploadUtil.upload("video", path, null, percent -> listener.onNotify(1, percent, null), canceled);
                info.mTosKey = answer.optString("tos_key", null);
                info.mVideoId = answer.optString("vid", null);
                info.mCoverUri = answer.optString("cover_uri", null);
                info.mMetaInfo = answer.optString("meta", null);
                listener.onNotify(0, 0, info);
            } catch (Exception ex) {
                info.mErrcode = info.mErrorCode = -1;
                info.mErrorMsg = ex.getMessage();
                listener.onNotify(canceled.get() ? 3 : 2, -1, info);
            }
        });
    }

    public void stop() { canceled.set(true); }

    public void close() { canceled.set(true); }
}

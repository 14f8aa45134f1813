// Stand-in for the maker's uploader: uploads one video (or object) file, telling its listener; the many tuning
// settings are kept but the upload is one plain request (TTUploadUtil).
package com.ss.ttuploader;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TTVideoUploader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final int type;
    private final AtomicBoolean canceled = new AtomicBoolean();
    private String path;
    private String objectType = "video";
    private TTVideoUploaderListener listener;
    private TTExternFileReader reader;
    private final JSONObject settings = new JSONObject();

    public TTVideoUploader() { this(0); }

    public TTVideoUploader(int type) { this.type = type; }

    private void put(String key, Object value) {
        try {
            settings.put(key, value);
        } catch (Exception ignored) {
            // only kept for the record
        }
    }

    public void setListener(TTVideoUploaderListener value) { listener = value; }

    public void setPathName(String value) { path = value; }

    public void setVideoObjectType(String value) { objectType = value; }

    public void setExternFileReader(TTExternFileReader value) { reader = value; }

    public void setTTExternLoader(TTExternFileReader value) { reader = value; }

    public void setOpenBoe(boolean value) { put("boe", value); }

    public void setEnableLogCallBack(boolean value) { put("log_callback", value); }

    public void setPoster(float value) { put("poster", value); }

    public void setAuthType(int value) { put("auth_type", value); }

    public void setAuthorization(String value) { put("authorization", value); }

    public void setUserKey(String value) { put("user_key", value); }

    public void setVideoUploadDomain(String value) { put("video_domain", value); }

    public void setFileUploadDomain(String value) { put("file_domain", value); }

    public void setUploadDomain(String value) { put("domain", value); }

    public void setEnableHttps(int value) { put("https", value); }

    public void setEnableExternDNS(int value) { put("extern_dns", value); }

    public void setEnableExternNet(int value) { put("extern_net", value); }

    public void setEnableQuic(int value) { put("quic", value); }

    public void setOpenResume(boolean value) { put("resume", value); }

    public void setFileRetryCount(int value) { put("file_retry", value); }

    public void setSliceReTryCount(int value) { put("slice_retry", value); }

    public void setSliceSize(int value) { put("slice_size", value); }

    public void setSliceTimeout(int value) { put("slice_timeout", value); }

    public void setSocketNum(int value) { put("sockets", value); }

    public void setMaxFailTime(int value) { put("max_fail", value); }

    public void setServerParameter(String value) { put("server_parameter", value); }

    /** Starts the upload on a worker thread. */
    public void start() {
        canceled.set(false);
        EXECUTOR.execute(() -> {
            TTVideoInfo info = new TTVideoInfo();
            try {
                JSONObject answer = TTUploadUtil.upload(objectType, path, reader, percent -> notify(1, percent, null), canceled);
                info.mTosKey = answer.optString("tos_key", null);
                info.mVideoId = answer.optString("vid", null);
                info.mCoverUri = answer.optString("cover_uri", null);
                info.mMetaInfo = answer.optString("meta", null);
                notify(0, 0, info);
            } catch (Exception e) {
                if (canceled.get()) {
                    notify(3, 0, null);
                    return;
                }
                info.mErrcode = info.mErrorCode = -1;
                info.mErrorMsg = e.getMessage();
                notify(2, -1, info);
            }
        });
    }

    private void notify(int what, long parameter, TTVideoInfo info) {
        if (listener != null) {
            listener.onNotify(what, parameter, info);
        }
    }

    public void stop() { canceled.set(true); }

    public void close() {
        canceled.set(true);
        if (reader != null) {
            reader.cancel();
        }
    }
}

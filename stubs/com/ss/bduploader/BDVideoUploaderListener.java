// Stand-in for the maker's uploader (second form): told of a video upload's progress (what 1), end (0), failure (2) or cancel (3).
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    void onNotify(int what, long parameter, BDVideoInfo info);

    void onLog(int what, int code, String info);

    void onUploadVideoStage(int stage, long timestamp);

    int videoUploadCheckNetState(int errorCode, int extra);

    String getStringFromExtern(int key);
}

// Stand-in for the maker's uploader: the result of an upload (keys and ids the server gave, or the error).
package com.ss.ttuploader;

public class TTVideoInfo {
    public String mTosKey;
    public String mVideoId;
    public String mCoverUri;
    public String mMetaInfo;
    public String mVideoMediaInfo;
    public String mEncryptionMeta;
    public String mImageTosKey;
    public String mLog;
    public String mErrorMsg;
    public long mErrcode;
    public long mErrorCode;
}

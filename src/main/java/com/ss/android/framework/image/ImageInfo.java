package com.ss.android.framework.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An image as the server describes it: its uri, its urls (url_list), size and MIME type, and a
 * local file uri where the image is on the device.
 */
public class ImageInfo implements Parcelable {
    public String mUri;
    public String mKey;
    public String mUrlList;
    public String mImageInfoUrl;
    public String mLocalUri;
    public String mMimeType = "";
    public int mWidth;
    public int mHeight;
    public boolean mIsLarge;

    public ImageInfo(String uri, String urlList) {
        mUri = uri;
        mKey = uri;
        mUrlList = urlList;
    }

    /**
     * Reads uri, url_list (an array of url strings or of {url} objects), url, width, height and
     * mime_type. Null when the JSON is null or names no uri, url or url list.
     */
    public static ImageInfo fromJson(JSONObject json, boolean large) {
        if (json == null) {
            return null;
        }
        String uri = json.optString("uri");
        JSONArray urls = json.optJSONArray("url_list");
        String url = json.optString("url");
        if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(url) && (urls == null || urls.length() == 0)) {
            return null;
        }
        ImageInfo info = new ImageInfo(uri, urls == null ? null : urls.toString());
        if (TextUtils.isEmpty(url) && urls != null && urls.length() > 0) {
            Object first = urls.opt(0);
            url = first instanceof JSONObject ? ((JSONObject) first).optString("url") : String.valueOf(first);
        }
        info.mImageInfoUrl = url;
        info.mWidth = json.optInt("width");
        info.mHeight = json.optInt("height");
        info.mMimeType = json.optString("mime_type");
        info.mIsLarge = large;
        return info;
    }

    /** The image from its JSON text; null where the text is no image. */
    public static ImageInfo fromJsonStr(String json) {
        try {
            return fromJson(new JSONObject(json), false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The url to load the image from: its local uri, else its url, else its uri where useUri is
     * true; null for no image.
     */
    public static String getUrlFromImageInfo(ImageInfo info, boolean useUri) {
        if (info == null) {
            return null;
        }
        if (!TextUtils.isEmpty(info.mLocalUri)) {
            return info.mLocalUri;
        }
        if (!TextUtils.isEmpty(info.mImageInfoUrl) || !useUri) {
            return info.mImageInfoUrl;
        }
        return info.mUri;
    }

    protected ImageInfo(Parcel in) {
        mUri = in.readString();
        mKey = in.readString();
        mUrlList = in.readString();
        mImageInfoUrl = in.readString();
        mLocalUri = in.readString();
        mMimeType = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mIsLarge = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri);
        dest.writeString(mKey);
        dest.writeString(mUrlList);
        dest.writeString(mImageInfoUrl);
        dest.writeString(mLocalUri);
        dest.writeString(mMimeType);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mIsLarge ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}

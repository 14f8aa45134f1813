/*
 * Holds one image's remote URL candidates, a local file path, its size and a type code, and it can
 * be parcelled and serialized. The derived lists and the local Uri are built lazily on first
 * access and cached. setImageUrlList clears them when the source list changes. Only the source
 * fields are parcelled, so the caches are rebuilt on demand after unparcelling.
 */
package com.ss.android.framework.image;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.framework.imageloader.base.model.ImageUrlList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Image implements Parcelable, Serializable {

    public static final long serialVersionUID = -840134817432261960L;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_BMP = 3;
    public static final int TYPE_PNG = 4;

    /**
     * Remote URL candidates. Only the first three non-empty entries reach the derived lists.
     */
    public List<UrlItem> url_list = null;

    public String url;
    public String uri;
    public String local_uri;

    /**
     * Cache for getLocalUri. It is not parcelled.
     */
    public Uri mLocalUri;

    public int width;

    public int height;

    public int type; //图片类型， 参考常量

    public List<UrlItem> getUrlList() {
        return url_list;
    }

    public Image() {
    }

    // lazy 加载
    public List<String> mImageUrlList;

    /**
     * Returns null if building the list throws, for example on a null item in url_list. The next
     * call then tries again.
     */
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            initImageUrlList();
        }
        return mImageUrlList;
    }

    public boolean isGif() {
        return type == Image.TYPE_GIF;
    }

    public boolean isLocal() {
        return !TextUtils.isEmpty(local_uri);
    }

    /**
     * A null or empty local_uri yields null, unless a Uri was already cached.
     */
    public Uri getLocalUri() {

        if (mLocalUri == null && !TextUtils.isEmpty(local_uri)) {
            mLocalUri = Uri.fromFile(new File(local_uri));
        }
        return mLocalUri;
    }

    /**
     * Built once from the filtered URL list with uri as the second argument. It is rebuilt only
     * after setImageUrlList clears it.
     */
    public ImageUrlList getUrlImageUrlList() {
        if (imageUrlList == null) {
            imageUrlList = new ImageUrlList(getImageUrlList(), uri, null);
        }
        return imageUrlList;
    }

    // lazy 加载
    public ImageUrlList imageUrlList;

    /**
     * Example: items with urls a, "", c, d, e give count 3, so the list becomes [a, c], because
     * the empty second URL is skipped and d and e are never read.
     */
    private void initImageUrlList() {
        try {
            ArrayList<String> imageUrlList = new ArrayList<>();
            if (this.url_list != null) {
                int maxCount = 3;
                int count = Math.min(url_list.size(), maxCount);
                String cur;
                for (int i = 0; i < count; i++) {
                    cur = url_list.get(i).url;
                    if (!TextUtils.isEmpty(cur)) {
                        imageUrlList.add(cur);
                    }
                }
            }
            this.mImageUrlList = imageUrlList;
        } catch (Exception e) {
        }
    }

    public void setImageUrlList(List<UrlItem> url_list) {
        this.url_list = url_list;
        // These are cleared so the next getLocalUri, getImageUrlList and getUrlImageUrlList calls recompute them.
        this.mLocalUri = null;
        this.mImageUrlList = null;
        this.imageUrlList = null;
    }

    /**
     * Creates a local-file image. Size is 0 by 0 and no remote URLs are set.
     */
    public Image(String localUrl, int type) {
        this.url = null;
        this.local_uri = localUrl;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The write order must match the reading order in the Parcel constructor: url, local_uri,
        // url_list, uri, height, width, type.
        out.writeString(url);
        out.writeString(local_uri);
        out.writeTypedList(url_list);
        out.writeString(uri);
        out.writeInt(height);
        out.writeInt(width);
        out.writeInt(type);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }

        @Override
        public Image createFromParcel(android.os.Parcel in) {
            return new Image(in);
        }
    };

    public Image(android.os.Parcel in) {
        url = in.readString();
        local_uri = in.readString();
        // A null list written by writeTypedList is read back as null, not as an empty list.
        url_list = in.createTypedArrayList(UrlItem.CREATOR);
        uri = in.readString();
        height = in.readInt();
        width = in.readInt();
        type = in.readInt();
    }


    /**
     * One remote URL candidate, whose only parcelled field is url.
     */
    public static class UrlItem implements Parcelable,Serializable {

        public static final long serialVersionUID = -5280086768898673942L;

        public String url;

        public UrlItem() {
        }

        @Override
        public int describeContents() {

            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {

            out.writeString(url);
        }

        public static final Parcelable.Creator<UrlItem> CREATOR = new Parcelable.Creator<UrlItem>() {
            @Override
            public UrlItem[] newArray(int size) {
                return new UrlItem[size];
            }

            @Override
            public UrlItem createFromParcel(android.os.Parcel in) {
                return new UrlItem(in);
            }
        };

        public UrlItem(android.os.Parcel in) {
            url = in.readString();
        }
    }
}

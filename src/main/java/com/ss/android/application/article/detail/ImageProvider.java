/*
 * Serves cached article images as read-only files through a content URI. openFile passes the URI
 * to resolveFile, which decodes six path segments into an image url, a width list, a group id and
 * an index, then looks the image up in the ImageLoader2 disk cache. On a hit it returns the file.
 * On a miss, unless the category is image, it starts an asynchronous download with loadImage and
 * returns null. When the download ends, each listener in the static listeners container receives
 * the url, a headers map with the result and the group id, and the request is removed from
 * DetailEventHandler.
 */
package com.ss.android.application.article.detail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ss.android.buzz.event.detail.ImageProviderEvent;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.imageloader.base.ImageLoader2;
import com.ss.android.framework.imageloader.base.callback.FileLoadCallback;
import com.ss.android.framework.imageloader.base.model.ImageUrlList;
import com.ss.android.framework.imageloader.base.request.ImageRequest;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.utils.kit.collection.ListenerContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import world.social.group.video.share.R;

public class ImageProvider extends ContentProvider {
  public static final byte[] buffer = new byte[4096];

  /**
   * Static and shared by every caller; each finished download, whether it succeeds or fails, is
   * reported to all registered listeners.
   */
  public static ListenerContainer<RequestListener> listeners = new ListenerContainer<RequestListener>();

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Implement this to handle requests to delete one or more rows.
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // Implement this to handle requests for the MIME type of the data
    // at the given URI.
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Implement this to handle requests to insert a new row.
    return null;
  }

  @Override
  public boolean onCreate() {
    return false;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
                      String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
                    String[] selectionArgs) {
    return 0;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // Returns null on a cache miss, so the reader gets nothing now even if a download has just
    // been started.
    File file = resolveFile(getContext(), uri);
    if (file != null) {
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
    return null;
  }

  public static File resolveFile(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    List<String> paths = uri.getPathSegments();
    if (paths == null) {
      return null;
    }
    // Needs all six segments; for example, a URI with only five segments is rejected before
    // anything is parsed.
    if (paths.size() < 6) {
      return null;
    }

    // Path segments: category, type, encoded url, encoded widths, group id, image index
    String category = paths.get(0);
    String type = paths.get(1);
    String imgUrl = paths.get(2);
    String imgWidthsStr = paths.get(3);
    String gidStr = paths.get(4);
    String imgIndexStr = paths.get(5);
    // These two values are parsed before the try block, so a non-numeric group id or index throws
    // out of this method instead of being logged.
    long groupId = Long.parseLong(gidStr);
    int imgIndex = Integer.parseInt(imgIndexStr);
    try {
      final ImageProviderEvent event = new ImageProviderEvent();
      String url = URLDecoder.decode(imgUrl, "UTF-8");
      String widthsStr = URLDecoder.decode(imgWidthsStr, "UTF-8");
      File file = null;
      ImageUrlList urlList = null;
      // A decoded width string of "0" means a plain single-url cache lookup. Any other value is
      // wrapped with the url in an ImageUrlList and looked up as a list.
      if ("0".equals(widthsStr)) {
        file = ImageLoader2.getInstance().getCachedFile(url);
      } else {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        urlList = new ImageUrlList(urls, widthsStr);
        file = ImageLoader2.getInstance().getCachedFileForUrls(urlList);
      }
      // A cache hit is reported with result 1. A miss sends the same event without setting a
      // result.
      if (file != null && file.exists() && file.isFile()) {
        event.setResult(1);
        AsyncEventReporter.sendEvent(event);
        return file;
      }
      AsyncEventReporter.sendEvent(event);
      // The image category only checks the cache and never starts a download.
      if ("image".equalsIgnoreCase(category)) {
        return null;
      }
      // This map becomes requestInfo.headers; the callbacks below add result, type or tip to it
      // before listeners see it.
      Map<String, Object> mp = new HashMap<String, Object>();
      mp.put("url", url);
      mp.put("type", type);
      mp.put("gid", groupId);
      mp.put("index", imgIndex);
      List<ImageInfo> images = new ArrayList<ImageInfo>();
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("position", "h5");
      loadImage(context, url, urlList,
          new RequestInfo("ImageDidLoad", mp, images, groupId), jsonObj);
    } catch (Exception e) {
      Log.w("ImageProvider", "resolveFile failed for " + uri, e);
    }
    return null;
  }

  public static void loadImage(final Context context, final String imageUrl, ImageUrlList urlList,
                               final RequestInfo requestInfo, final JSONObject jsonObject) {
    // Loads by url list when widths were given, otherwise by the single url. jsonObject is
    // attached as extra data on the request.
    ImageRequest request = (urlList == null
        ? ImageLoader2.getInstance().with(context).asFile().load(imageUrl)
        : ImageLoader2.getInstance().with(context).asFile().loadUrls(urlList))
        .setExtra(jsonObject).listener(new FileLoadCallback() {
      @Override
      public void onLoadSuccess(File resource, boolean isImmediately,
                                ImageRequest options) {

        // A success callback with a null file counts as a failure: result 0 plus a localized tip
        // string.
        if (resource != null) {
          requestInfo.headers.put("result", 1);
          requestInfo.headers.put("type", "origin");
        } else {
          requestInfo.headers.put("result", 0);
          requestInfo.headers.put("tip",
              context.getResources().getString(R.string.image_load_failed_tip));
        }
        for (RequestListener listener : listeners) {
          if (listener != null && requestInfo != null) {
            listener.onImageLoaded(requestInfo.url, requestInfo.headers, requestInfo.gid);
          }
        }
        // Removes the entry that putRequest stored under the same imageUrl key.
        DetailEventHandler.INSTANCE.removeRequest(imageUrl);
      }

      @Override
      public void onLoadFailed(boolean isPreCacheOnly,
                               ImageRequest options) {
        requestInfo.headers.put("result", 0);
        for (RequestListener listener : listeners) {
          if (listener != null && requestInfo != null) {
            listener.onImageLoaded(requestInfo.url, requestInfo.headers, requestInfo.gid);
          }
        }
        DetailEventHandler.INSTANCE.removeRequest(imageUrl);
      }

      @Override
      public void onLoadStarted(Drawable animatable) {

      }
    }).submit();
    // Records the in-flight request under its url; each finishing callback removes it again by
    // that key.
    DetailEventHandler.INSTANCE.putRequest(imageUrl, request);
  }

  public static interface RequestListener {
    public void onImageLoaded(String url, Map<String, Object> headers, long gid);
  }

  public static class RequestInfo {
    public final Map<String, Object> headers;
    public final String url;
    public final List<ImageInfo> images;
    public final long gid;

    public RequestInfo(String url, Map<String, Object> headers, List<ImageInfo> images, long gid) {
      this.headers = headers;
      this.url = url;
      this.images = images;
      this.gid = gid;
    }

    @Override
    public int hashCode() {
      // hashCode and equals use only headers, so two RequestInfo objects with different url, gid
      // or images but equal header maps are treated as equal.
      return headers.hashCode();
    }

    @Override
    public String toString() {
      return "RequestInfo(" + headers + ")";
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof RequestInfo) {
        RequestInfo rhs = (RequestInfo) obj;
        return headers.equals(rhs.headers);
      }
      return false;
    }
  }
}

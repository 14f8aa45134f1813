// Stand-in for the maker's share SDK: what is shared, to which platform.
package com.ss.i18n.share.model;

import android.net.Uri;
import android.os.Parcelable;

import com.ss.i18n.share.service.PollenSharePlatform;
import com.ss.i18n.share.service.ShareContentType;

import java.util.concurrent.atomic.AtomicInteger;

public interface IPollenModel extends Parcelable {
    /** Source of model ids. */
    AtomicInteger idCounter = new AtomicInteger(1);

    /** Another name of idCounter. */
    AtomicInteger idGenerator = idCounter;

    PollenSharePlatform sharePlatform();

    ShareContentType contentType();

    int modelId();

    /** Values that the app notes on the share as it runs (for its events). */
    java.util.Map<String, Object> getExtras();

    /** The app package to share, for the platforms that send one; none by default. */
    default Uri apkUri() {
        return null;
    }
}

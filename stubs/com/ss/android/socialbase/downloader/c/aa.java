// Stand-in for the maker's downloader: receives the monitor event of each finished download.
package com.ss.android.socialbase.downloader.c;

import org.json.JSONObject;

public interface aa {
    /** The event's name. */
    String a();

    void a(JSONObject event);
}

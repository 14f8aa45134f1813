// Stand-in for the maker's downloader: asked for new URLs when a download is refused; true when it gave some.
package com.ss.android.socialbase.downloader.c;

public interface x {
    boolean a(w callback);
}

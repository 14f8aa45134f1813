// Stand-in for the maker's downloader: takes new URLs for a download that was refused.
package com.ss.android.socialbase.downloader.c;

import java.util.List;

public interface w {
    void a(List<String> urls);
}

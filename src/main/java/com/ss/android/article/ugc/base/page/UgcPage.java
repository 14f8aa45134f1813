package com.ss.android.article.ugc.base.page;

/**
 * A page of the posting flow, named in the events that it sends.
 */
public interface UgcPage {
    String getPageName();
}

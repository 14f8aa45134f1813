/*
 * Declares a labelled item with a count, an enabled flag and a settable path.
 */
package com.ss.android.article.ugc.draft3;

public interface PublishState {

    String getLabel();

    void setLabel(String label);

    int getCount();

    boolean isEnabled();

    String getPath();

    void setPath(String path);
}

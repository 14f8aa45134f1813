/*
 * A named source that accepts file providers singly or in a list.
 */
package com.ss.android.article.ugc.source;

import java.util.List;

public interface ItemSource {
    void addItem(FileProvider2 provider);

    void addItems(List<? extends FileProvider2> providers);

    String getName();
}

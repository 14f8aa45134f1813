/*
 * Callback that receives the loaded tag strings as an ArrayList.
 */
package com.bytedance.i18n.business.topic.refactor.trends;

import java.util.ArrayList;

public interface TrendTagCallback {
    void onTagsLoaded(ArrayList<String> tags);
}

/*
 * A tree node built from a category number. Each node carries an optional Article, text labels,
 * paging and position values, and a child list that the constructor always creates empty. A static
 * helper turns the default type array into a comma-separated string once, when the class loads.
 */
package com.ss.android.application.article.article;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleNode {

    public static int[] DEFAULT_TYPES  = new int[] {4, 5, 11, 21, 30, 50, 405, 90,
            70, 406, 409, 1001, 1002};
    /**
     * Initialised from DEFAULT_TYPES, which must be declared above this field. Otherwise the array
     * would still be null here and the result would be an empty string.
     */
    public static String DEFAULT_TYPE_STRING = joinTypes(DEFAULT_TYPES);

    public int category;
    public String label;
    public Article article;
    public String tag;
    /** Where the article of this node came from (the page's source name). */
    public String source;
    public String url;
    public String key;
    public long timestamp;
    public long groupId;

    public long offset;
    public int type = 3;
    public int level = 9;
    public int minIndex = -1;
    public int maxIndex = -1;
    public List<ArticleNode> children;
    public boolean expanded = false;
    public int position = -1;
    public String title;
    public int depth;
    public String extra = "";
    public Map<Class<? extends Object>, Object> extras = new HashMap<>();

    /**
     * Boxes each int so TextUtils.join can use each value's toString. For {4, 5} the result is
     * "4,5". Null or empty input gives "".
     */
    public static String joinTypes(int[] types) {
        if (types==null || types.length == 0) {
            return "";
        }
        final int l = types.length;
        Integer[] d = new Integer[l];
        for (int i = 0; i < l; i++) {
            d[i] = types[i];
        }
        return TextUtils.join(",", d);
    }
    public int state = 0;

    public int flag = 1;

    public boolean selected = false;

    public int order = -1;

    /**
     * Negative stored values read as 0. For example, -5 gives 0 and 1200 gives 1200.
     */
    public long getTimestamp() {
        return timestamp <= 0 ? 0 : timestamp;
    }

    public ArticleNode(int category) {
        this.category = category;
        this.label = "";
        this.article = null;
        this.tag = "";
        this.url = "";
        this.children = new ArrayList<>();
    }

}

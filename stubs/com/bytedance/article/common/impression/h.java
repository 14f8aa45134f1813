// Stand-in for the maker's impression library: a class that the app preloads by name only.
package com.bytedance.article.common.impression;

public class h {
}

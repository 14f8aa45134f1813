// Stand-in for the maker's impression library: a view that holds impression views.
package com.bytedance.article.common.impression;

public interface ImpressionContainer {
}

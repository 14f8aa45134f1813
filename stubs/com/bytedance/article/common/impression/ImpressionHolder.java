// Stand-in for the maker's impression library: an impression manager for one kind of list.
package com.bytedance.article.common.impression;

public abstract class ImpressionHolder<T> extends ImpressionManager<T> {
    protected final int listType;

    public ImpressionHolder(int listType) {
        this.listType = listType;
    }
}

package com.ss.android.application.article.category;

/**
 * What every channel of the category list has: its type.
 */
public class ChannelBase {
    public int channelType;
}

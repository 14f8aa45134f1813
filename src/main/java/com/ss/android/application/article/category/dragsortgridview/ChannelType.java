/*
 * Kinds of items in the channel editing grid, each pairing a numeric value with the layout used to
 * draw it; TYPE_CHANEL_MY and TYPE_DEFAULT_SELECTED use the same layout.
 */
package com.ss.android.application.article.category.dragsortgridview;

import world.social.group.video.share.R;

public enum ChannelType {
  TYPE_CHANEL_MY(0, R.layout.channel_item_my), TYPE_CHANNEL_MORE(1, R.layout.channel_item_more),
  TYPE_DEFAULT_SELECTED(2, R.layout.channel_item_my),
  TYPE_LABEL(3, R.layout.channel_item_label),
  TYPE_DIVIDER(4, R.layout.channel_item_divider);

  public int value;
  public int rid;

  ChannelType(int value, int rid) {
    this.value = value;
    this.rid = rid;
  }
}

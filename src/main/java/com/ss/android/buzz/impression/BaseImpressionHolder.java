/*
 * Abstract impression holder fixed to ImpressionItem entries, passing its list type straight to
 * the parent constructor.
 */
package com.ss.android.buzz.impression;

import com.bytedance.article.common.impression.ImpressionHolder;
import com.bytedance.article.common.impression.ImpressionItem;

public abstract class BaseImpressionHolder extends ImpressionHolder<ImpressionItem> {
  public BaseImpressionHolder(int listType) {
    super(listType);
  }
}

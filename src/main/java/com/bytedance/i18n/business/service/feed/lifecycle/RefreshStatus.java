/*
 * Enumerates three feed refresh states; ordinals follow declaration order.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

public enum RefreshStatus {
   Normal,
   Pulling,
   Loading;
}

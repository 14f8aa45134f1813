/*
 * Sealed base type for banner list entries; MediaListItem extends it.
 */
package com.bytedance.mediachooser.view.banner

sealed class BannerItem

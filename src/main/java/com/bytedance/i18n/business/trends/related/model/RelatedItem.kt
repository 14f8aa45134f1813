/*
 * Common base type shared by topic rows and state rows.
 */
package com.bytedance.i18n.business.trends.related.model

abstract class RelatedItem

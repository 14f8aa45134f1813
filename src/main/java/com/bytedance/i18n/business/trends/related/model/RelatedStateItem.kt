/*
 * List entry holding an integer state; applyResult creates it with 1 and 0.
 */
package com.bytedance.i18n.business.trends.related.model

class RelatedStateItem(val state: Int) : RelatedItem() {

    companion object
}

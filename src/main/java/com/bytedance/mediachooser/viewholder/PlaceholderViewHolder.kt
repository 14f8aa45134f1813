/*
 * Holder with no binding logic, used as an empty placeholder cell.
 */
package com.bytedance.mediachooser.viewholder

import android.view.View

class PlaceholderViewHolder(mItemView: View) : BaseViewHolder(mItemView)

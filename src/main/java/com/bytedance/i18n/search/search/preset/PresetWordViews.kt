package com.bytedance.i18n.search.search.preset

import android.content.Context
import android.widget.TextView

/**
 * The views that show the preset search word and its title above the search page.
 */
class PresetWordViews(val context: Context, val titleView: TextView, val wordView: TextView)

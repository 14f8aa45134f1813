package com.ss.android.article.ugc.base

import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * The base activity of the UGC pages; its fragments reach it as AbsUgcFragment.ugcActivity.
 */
abstract class AbsUgcActivity : BuzzAbsActivity()

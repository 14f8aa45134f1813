package com.ss.android.detailaction

/** Where a detail action was picked. */
class ActionContext

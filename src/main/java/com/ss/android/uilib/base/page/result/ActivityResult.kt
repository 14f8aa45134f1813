package com.ss.android.uilib.base.page.result

import android.content.Intent

/** What a started activity handed back. */
class ActivityResult(val resultCode: Int, val data: Intent?)

package com.ss.android.article.ugc.bean.draft

/** Asks the open post editor to save its post as a draft. */
class DraftSaveEvent

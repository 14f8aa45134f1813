package com.ss.android.application.app.feedback.model

/** What a feedback's media pick hands back (nothing reads its content yet). */
class MediaPickResult

package com.ss.android.football.model

/** What a football chat message answers; the chat room's sends carry none yet. */
class FootballCommentInfo

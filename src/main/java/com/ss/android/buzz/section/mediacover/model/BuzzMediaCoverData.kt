package com.ss.android.buzz.section.mediacover.model

/** The data that a media cover of the older card framework renders. */
interface BuzzMediaCoverData

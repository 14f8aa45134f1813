package com.ss.android.article.ugc.debug

/**
 * A step of the posting flow that debug traces are recorded for.
 */
interface UGCProcess {
    val processName: String
}

/** Steps that have no name of their own, such as the topic search. */
object DefaultStageProbe : UGCProcess {
    override val processName = "default"
}

/** Picking users to mention in a post's title. */
object MentionSelectProcess : UGCProcess {
    override val processName = "mention_select"
}

/** Picking a song in the picture editor's music chooser. */
object BuzzMusicChooserSelectPoint : UGCProcess {
    override val processName = "buzz_music_chooser_select"
}

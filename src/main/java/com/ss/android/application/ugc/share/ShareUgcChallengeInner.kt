/*
 * Immutable data holder for a shared song and challenge, in which only songSinger may be null.
 */
package com.ss.android.application.ugc.share

data class ShareUgcChallengeInner(val songUrl: String,
                                  val songTitle: String,
                                  val songSinger: String?,
                                  val songPosts: String,
                                  val challengeType: String)

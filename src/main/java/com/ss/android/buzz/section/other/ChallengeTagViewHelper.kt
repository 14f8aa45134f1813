/*
 * Declares a subclass with no members of its own, so all behaviour comes from its base.
 */
package com.ss.android.buzz.section.other

class ChallengeTagViewHelper : com.ss.android.socialbase.downloader.c.c()

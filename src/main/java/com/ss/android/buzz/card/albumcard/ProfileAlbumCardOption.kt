/*
 * Holds the user id that each profile album card receives.
 */
package com.ss.android.buzz.card.albumcard

class ProfileAlbumCardOption(val userId: String)

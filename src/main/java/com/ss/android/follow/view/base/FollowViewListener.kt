package com.ss.android.follow.view.base

/** Listens to a follow button; every callback has an empty default. */
interface FollowViewListener

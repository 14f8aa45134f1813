package com.ss.android.buzz.home.category.follow.listener

/**
 * Marks the screen that hosts the follow category.
 */
interface FollowCategoryListener

package com.ss.android.notification.entity

/**
 * The follow request or new-follower details of a follow notification.
 */
class FbRelationConfigImpl

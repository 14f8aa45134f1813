package com.ss.android.buzz.profile.view.guide

/**
 * The one item the guide list shows once every profile field is filled in.
 */
class GuideOverItem

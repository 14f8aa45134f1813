/*
 * Common base type for the rows held in the sign-up item list.
 */
package com.ss.android.application.social.view.scrollable.item

abstract class SignUpItem

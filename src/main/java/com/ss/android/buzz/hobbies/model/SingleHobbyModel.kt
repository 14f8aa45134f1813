/*
 * Row model that InterestOneViewBinder renders as a one-hobby list item.
 */
package com.ss.android.buzz.hobbies.model

class SingleHobbyModel(
    val hobby: HobbyInfo
)

/*
 * Row model that InterestTwoViewBinder shows as one two-hobby list item.
 */
package com.ss.android.buzz.hobbies.model

class HobbyPairModel(
    val hobby1: HobbyInfo,
    val hobby2: HobbyInfo
)

package com.ss.android.buzz

/**
 * An item of a feed list whose observers follow its state: the item's view implements it, and its
 * owner tells the observers registered for it when it starts, stops, is released or gets an action.
 */
interface RecycleViewItem

/**
 * The one item of a page that is not a list: its owner starts and stops it with the page.
 */
object NormalRecycleViewItem : RecycleViewItem

package com.ss.android.buzz.subscribelist.viewholder

/**
 * essentially a marker class
 *
 */
abstract class BaseSubscribeItem {

}

/*
 * Marks which kinds of entries the publish media list can hold.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

sealed class MediaItemBase

/*
 * Declares an empty final class with no fields or methods.
 */
package com.bytedance.i18n.business.topic.general.service;

public final class TopicServiceConstants {
}

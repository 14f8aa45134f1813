/*
 * Final class that declares no constants, fields or methods.
 */
package com.bytedance.i18n.business.ugc.util;

public final class UgcConstants {
}

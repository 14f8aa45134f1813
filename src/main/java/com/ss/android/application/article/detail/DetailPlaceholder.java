/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.ss.android.application.article.detail;

public class DetailPlaceholder {
}

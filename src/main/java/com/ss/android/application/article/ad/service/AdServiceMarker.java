/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.ss.android.application.article.ad.service;

public interface AdServiceMarker {

}

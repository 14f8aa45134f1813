/*
 * Gives the account module its network access on top of FrameApiClient. It builds https URLs on
 * the current API host, appends shared channel query params, and runs GET and form POST requests
 * whose raw text is parsed into a ResponseInfo.
 */
package com.ss.android.application.social.login;

import com.bytedance.i18n.business.framework.services.api.share.channel.ShareChannelInfo;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.network.NetworkApiHolder;
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient;
import com.bytedance.ttnet_wrapper.response.model.ResponseInfo;
import com.ss.android.application.social.account.service.network.NetworkApi;

import java.util.Map;

@ServiceBinding(value = NetworkApi.class)
public class NetworkApiImpl implements NetworkApi {
  @Override
  public String decodeResponse(String url) throws Exception {
    // Performs a plain GET and returns the body string; nothing is decoded in this method.
    return FrameApiClient.INSTANCE.get(url);
  }

  @Override
  public String buildSecureApiUrl(String path) {
    // The path is appended directly after the host, so it must begin with a slash; a path of /x
    // gives https, the current host, then /x.
    return "https://" + NetworkApiHolder.INSTANCE.getHost() + path;
  }

  @Override
  public String buildSecureUrl(String path) {
    // Produces the same URL as buildSecureApiUrl.
    return "https://" + NetworkApiHolder.INSTANCE.getHost() + path;
  }

  @Override
  public StringBuilder appendQueryParams(StringBuilder builder) {
    return ClassRegistry.getOrNull(ShareChannelInfo.class, 290, 1).appendQueryParams(
        builder);
  }

  @Override
  public ResponseInfo executeGet(String url, Map<String, String> headers) throws Exception {
    // Passes no extra query params, only the headers; the raw response text is then parsed.
    String response = FrameApiClient.INSTANCE.getRawResponseWithParams(url, null, headers);
    return ResponseInfo.Companion.parse(response);
  }

  @Override
  public ResponseInfo executePost(String url, Map<String, String> body, Map<String, String> headers) throws Exception {
    // The body map is sent as form fields, and as with GET no extra query params are added.
    String response = FrameApiClient.INSTANCE.postFormRawResponseWithParams(url, null, headers, body);
    return ResponseInfo.Companion.parse(response);
  }
}

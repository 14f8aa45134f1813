package com.bytedance.ttnet_wrapper.apiclient;

/**
 * 服务端接口生成器
 */
public interface ServiceCreator {
    /**
     * 根据服务端基本url 生成自己的ServiceApi
     *
     * @param baseUrl 服务端基本URL
     */
    <S> S createService(String baseUrl, Class<S> service);

    /**
     * 根据第三方URL 生成自己的ServiceApi
     *
     * @param baseUrl 服务端基本URL
     */
    <S> S createThirdPartyService(String baseUrl, Class<S> service);
}

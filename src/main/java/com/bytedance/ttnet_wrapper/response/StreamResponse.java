package com.bytedance.ttnet_wrapper.response;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.y;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对于二进制流的原始响应对象封装类
 */
public interface StreamResponse {

    /**
     * 打开输入流，由调用方主动关闭
     */
    InputStream openStream() throws IOException;

    /**
     * 返回原始的{@link y} 对象
     */
    y<h> getResponse();

    /**
     * 返回原始的Call 对象
     */
    b_2<h> getCall();

    /**
     * 二进制流大小
     */
    long getContentLength();
}

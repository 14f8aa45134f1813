// Stand-in for the maker's JS bridge: calls the @BridgeMethod methods of the registered objects by
// name, filling their parameters from the call (@BridgeParam, @BridgeCallbackId, @BridgeResult).
package com.bytedance.article.common.jsbridge;

import com.bytedance.article.common.jsbridge.annotation.BridgeCallbackId;
import com.bytedance.article.common.jsbridge.annotation.BridgeMethod;
import com.bytedance.article.common.jsbridge.annotation.BridgeParam;
import com.bytedance.article.common.jsbridge.annotation.BridgeResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsBridgeManager {
    private final Map<String, Object[]> methods = new ConcurrentHashMap<>();

    public void register(Object receiver) {
        for (Method method : receiver.getClass().getMethods()) {
            BridgeMethod name = method.getAnnotation(BridgeMethod.class);
            if (name != null) {
                methods.put(name.value(), new Object[]{receiver, method});
            }
        }
    }

    public void unregister(Object receiver) {
        for (Map.Entry<String, Object[]> entry : methods.entrySet()) {
            if (entry.getValue()[0] == receiver) {
                methods.remove(entry.getKey());
            }
        }
    }

    public boolean hasMethod(String name) {
        return name != null && methods.containsKey(name);
    }

    /** Calls the method; its boolean answer, else true, or false when there is no such method. */
    public boolean invoke(String name, JSONObject params, String callbackId, JSONObject result) {
        Object[] target = name == null ? null : methods.get(name);
        if (target == null) {
            return false;
        }
        Method method = (Method) target[1];
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        JSONObject given = params == null ? new JSONObject() : params;
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BridgeCallbackId) {
                    args[i] = callbackId;
                } else if (annotation instanceof BridgeResult) {
                    args[i] = result;
                } else if (annotation instanceof BridgeParam) {
                    args[i] = value(given, (BridgeParam) annotation, types[i]);
                }
            }
            if (args[i] == null && types[i].isPrimitive()) {
                args[i] = types[i] == boolean.class ? (Object) false : types[i] == long.class ? (Object) 0L
                        : types[i] == double.class ? (Object) 0d : types[i] == float.class ? (Object) 0f : (Object) 0;
            }
        }
        try {
            Object answer = method.invoke(target[0], args);
            return !(answer instanceof Boolean) || (Boolean) answer;
        } catch (Exception e) {
            throw new RuntimeException("bridge method " + name + " failed", e);
        }
    }

    private static Object value(JSONObject params, BridgeParam param, Class<?> type) {
        String key = param.value();
        if (type == boolean.class || type == Boolean.class) {
            return params.optBoolean(key, param.defaultBoolean());
        }
        if (type == int.class || type == Integer.class) {
            return params.optInt(key, param.defaultInt());
        }
        if (type == long.class || type == Long.class) {
            return params.optLong(key, param.defaultInt());
        }
        if (type == double.class || type == Double.class) {
            return params.optDouble(key, param.defaultInt());
        }
        if (type == float.class || type == Float.class) {
            return (float) params.optDouble(key, param.defaultInt());
        }
        if (type == String.class) {
            return params.has(key) ? params.optString(key) : param.defaultString();
        }
        if (type == JSONObject.class) {
            return params.optJSONObject(key);
        }
        if (type == JSONArray.class) {
            return params.optJSONArray(key);
        }
        return params.opt(key);
    }
}

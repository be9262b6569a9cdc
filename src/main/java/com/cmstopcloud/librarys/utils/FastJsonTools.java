/*
 * Thin wrappers over fastjson that turn a JSON string into one bean of the given class, or into a
 * list of them.
 */
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonTools {

    public static <T> T createJsonBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> createJsonToListBean(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}

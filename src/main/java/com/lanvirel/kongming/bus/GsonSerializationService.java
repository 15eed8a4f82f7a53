/*
 * Registers a JSON conversion service with ARouter at "/service/json" and delegates every
 * conversion to the Gson instance from GsonUtils. ARouter uses this service to serialize and parse
 * objects passed with withObject.
 */
package com.lanvirel.kongming.bus;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.lanvirel.kongming.common.GsonUtils;

import java.lang.reflect.Type;

/**
 * 使用Gson进行对象与json转换的服务类
 */

@Route(path = "/service/json")
public class GsonSerializationService implements SerializationService {
    /**
     * Nothing to set up; each conversion fetches the Gson instance from GsonUtils.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtils.getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtils.getGson().fromJson(input, clazz);
    }
}

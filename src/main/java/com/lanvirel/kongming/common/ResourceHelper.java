package com.lanvirel.kongming.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.online.library.util.ContextUtils;

import java.util.Locale;

/**
 * 资源辅助工具类
 */
public final class ResourceHelper {

    private ResourceHelper() {

    }

    /**
     * Overloads without a Context resolve through ContextUtils.getContext(); the Context overloads use the caller's
     * resources.
     */
    private static Resources getResources() {
        return getResources(ContextUtils.getContext());
    }

    private static Resources getResources(Context ctx) {
        return ctx.getResources();
    }

    /**
     * @param resId 目标字符串资源ID。
     * @return 获取 String。
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 获取String字符串。
     *
     * @param ctx   上下文。
     * @param resId 目标字符串资源ID。
     * @return String 字符串。
     */
    public static String getString(Context ctx, int resId) {
        return ctx.getString(resId);
    }

    /**
     * 获取String字符串。
     *
     * @param format 字符串格式。
     * @param args   字符串参数。
     */
    public static String format(String format, Object... args) {
        // A fixed Locale.CHINA keeps number formatting independent of the device locale.
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * 获取String字符串。
     *
     * @param resId  目标字符串资源ID。
     * @param format 字符串参数。
     */
    public static String format(int resId, Object... format) {
        return String.format(Locale.CHINA, getString(resId), format);
    }

    /**
     * Unlike format(int, ...), this formats with the resources' configured locale instead of
     * Locale.CHINA.
     */
    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(ContextUtils.getContext(), id);
    }

    public static int getColor(Context ctx, int id) {
        return ContextCompat.getColor(ctx, id);
    }

    /**
     * 获取指定id 的 Drawable 。
     *
     * @param id Image Source Id
     * @return Drawable 对象
     */
    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static Bitmap getBitmap(int id) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(getResources(), id);
    }

    /**
     * 获取字符串数组。
     *
     * @param id String Array Source Id
     * @return String 数组对象
     */
    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static AssetManager getAssets() {
        return getResources().getAssets();
    }

    public static int[] getIntArray(int id) {
        return getResources().getIntArray(id);
    }

}

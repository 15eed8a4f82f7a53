/*
 * Detects and masks characters outside the allowed text ranges. filterEmoji first turns surrogate
 * characters, which carry emoji and other supplementary symbols, into "*". It then replaces each
 * remaining char that isNotEmojiCharacter rejects.
 */
package com.lanvirel.kongming.common;

import android.text.TextUtils;

/**
 * 过滤掉用户输入的表情
 */
public class EmojiFilter {
    /**
     * 检测是否有emoji字符
     *
     * @return 含有则返回 true
     */
    public static boolean containsEmoji(String source) {
        // Null or empty input counts as emoji-free.
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNotEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }

        return false;
    }
    /**
     * 判断是否不是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isNotEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD; other control
        // characters, surrogates and 0xFFFE or 0xFFFF are treated as emoji.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000)
                        && (codePoint <= 0x10FFFF));
    }
    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {

        if (!TextUtils.isEmpty(source)) {
            // Each surrogate match becomes "*", so afterwards only control characters and 0xFFFE
            // or 0xFFFF can still be rejected.
            source = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        } else {
            return source;
        }

        if (!containsEmoji(source)) {

            return source;//如果不包含，直接返回

        }

        //到这里铁定包含

        StringBuilder buf = null;

        int len = source.length();

        for (int i = 0; i < len; i++) {

            char codePoint = source.charAt(i);

            if (isNotEmojiCharacter(codePoint)) {

                if (buf == null) {

                    buf = new StringBuilder(source.length());

                }

                buf.append(codePoint);

            } else {
                if (buf == null) {

                    buf = new StringBuilder(source.length());

                }
                buf.append("*");//到这里的为乱码


            }

        }
        if (buf == null) {

            return source;//如果没有找到 emoji表情，则返回源字符串

        } else {

            if (buf.toString().equals(source)) {

                return source;

            } else {
                return buf.toString();
            }

        }
    }
}

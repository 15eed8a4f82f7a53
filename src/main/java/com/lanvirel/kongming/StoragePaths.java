/*
 * Computes fixed storage paths under the external storage root, plus numbered key strings made by
 * appending a four-digit suffix to AppConfig.KEY_PREFIX. All the values are computed once, when
 * the class initializes.
 */
package com.lanvirel.kongming;

import android.os.Environment;

import com.lanvirel.kongming.config.AppConfig;

/**
 * 项目文件存储路径
 */
public final class StoragePaths {

    /** 根目录 */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** 图片选择保存目录 */
    public static final String imageSelectDir = storageRoot + "/imageSelect";
    /** 图片缓存目录 */
    public static final String imageCacheDir = imageSelectDir + "/ImgCache";

    /**
     * Each key is the prefix plus a zero-padded four-digit number; for example, key7 ends in
     * "0007". key77 ends in "0077" and is declared between key13 and key14, but declaration order
     * has no effect on any value. The digits in each name always match its suffix.
     */
    public static final String key1 = AppConfig.KEY_PREFIX + "0001";
    public static final String key2 = AppConfig.KEY_PREFIX + "0002";
    public static final String key3 = AppConfig.KEY_PREFIX + "0003";
    public static final String key4 = AppConfig.KEY_PREFIX + "0004";
    public static final String key5 = AppConfig.KEY_PREFIX + "0005";
    public static final String key6 = AppConfig.KEY_PREFIX + "0006";
    public static final String key7 = AppConfig.KEY_PREFIX + "0007";
    public static final String key8 = AppConfig.KEY_PREFIX + "0008";
    public static final String key9 = AppConfig.KEY_PREFIX + "0009";
    public static final String key10 = AppConfig.KEY_PREFIX + "0010";
    public static final String key11 = AppConfig.KEY_PREFIX + "0011";
    public static final String key12 = AppConfig.KEY_PREFIX + "0012";
    public static final String key13 = AppConfig.KEY_PREFIX + "0013";
    public static final String key77 = AppConfig.KEY_PREFIX + "0077";
    public static final String key14 = AppConfig.KEY_PREFIX + "0014";
    public static final String key15 = AppConfig.KEY_PREFIX + "0015";
    public static final String key16 = AppConfig.KEY_PREFIX + "0016";
}

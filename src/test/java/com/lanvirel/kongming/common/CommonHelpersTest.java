package com.lanvirel.kongming.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.lanvirel.kongming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    @Test
    public void emojiFilterFindsAndMasksEmoji() {
        assertFalse(EmojiFilter.containsEmoji("hello 你好"));
        assertFalse(EmojiFilter.containsEmoji(null));
        assertTrue(EmojiFilter.containsEmoji("hi \uD83D\uDE00"));
        assertEquals("hi *!", EmojiFilter.filterEmoji("hi \uD83D\uDE00!"));
        assertEquals("a*b", EmojiFilter.filterEmoji("a\u0001b"));
        assertEquals("你好", EmojiFilter.filterEmoji("你好"));
        assertNull(EmojiFilter.filterEmoji(null));
    }

    @Test
    public void isChinaMobileTakesElevenDigitsFrom13To19() {
        assertTrue(Regular.isChinaMobile("13812345678"));
        assertTrue(Regular.isChinaMobile("19912345678"));
        assertFalse(Regular.isChinaMobile("12812345678"));
        assertFalse(Regular.isChinaMobile("1381234567"));
        assertFalse(Regular.isChinaMobile("138123456789"));
        assertFalse(Regular.isChinaMobile("1381234567a"));
        assertFalse(Regular.isChinaMobile(null));
    }

    @Test
    public void resourceHelperReadsTheAppsResources() {
        assertEquals("Hi，帅哥", ResourceHelper.getString(R.string.hi_boy));
        assertEquals(Color.WHITE, ResourceHelper.getColor(android.R.color.white));
        assertNotNull(ResourceHelper.getDrawable(R.drawable.default_image));
        assertEquals("1,234.5", ResourceHelper.format("%,.1f", 1234.5));
    }
}

/*
 * Static fields shared between screens: the current category, the add screen's mode, and the
 * selected entry's title, translation and content.
 */
package com.talvirio.pinyin.englishPractice;

public class EnglishCustomConstants {
    public static int dialogButtonValue = 0;
    public static String mainTitle = "";
    public static String customTitle = "";
    public static String customTranslation = "";
    public static String customContent = "";
}

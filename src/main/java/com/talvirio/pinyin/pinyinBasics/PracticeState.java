/*
 * App-wide static arrays of study items; none is assigned here, so each starts null.
 */
package com.talvirio.pinyin.pinyinBasics;

public class PracticeState {
    public static char[] studyChineseChar;
    //词组学习
    public static String[] studyPhrase;
    //成语学习
    public static String[] studyIdiom;
    //收藏
    public static String[] favoriteArray;
}

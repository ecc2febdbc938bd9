/*
 * Holds process-wide mutable static fields that screens use to hand selections and content to one
 * another instead of Intent extras. The values last only for the life of the process and return to
 * these defaults when it restarts.
 */
package com.talvirio.pinyin.englishPractice;

import java.util.HashMap;

public class EnglishConstants {

    public static String titleValue = "demouser100";

    public static HashMap<String, String> wordMap = new HashMap<>();

    /**
     * Set by the catalogue adapter on a tap: 0 for portrait, 1 otherwise.
     */
    public static int directionValue;

    public static String englishContent = "";
    public static String englishTitle = "";
    public static String englishTranslation = "";
    /**
     * EnglishCustomActivity.onResume clears this flag and reloads its list from the database when
     * it is true.
     */
    public static boolean isChanged = false;
    public static int englishPracticeValue = 0;
    /**
     * These hold the saved scroll positions for the "单词", "作文" and "文章" custom lists, written by
     * EnglishCustomActivity.add and read back when the list reloads.
     */
    public static int englishValue1 = 0;
    public static int englishValue2 = 0;
    public static int englishValue3 = 0;
    public static boolean isCeshi = false;
    public static int enNumber = 0;
    public static String catalogTitle = "";

    public static int englishArticleCatalogueIndex;
    /**
     * The row of the composition resource arrays that EnglishCompositionListAdapter chose and
     * EnglishCompositionCatalogueAdapter reads.
     */
    public static int englishCompositionCatalogueIndex;
    public static String type = "";
    public static String name = "";
    public static boolean isHaveTTS = false;

}

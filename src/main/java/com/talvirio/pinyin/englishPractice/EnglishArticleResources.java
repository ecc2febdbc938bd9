/*
 * Holds the English reading articles as parallel static arrays. Index i picks a category in title
 * and a row in the other arrays, and index j picks one article within that row. There are two
 * categories with two articles each. These arrays and the translation array must grow together, or
 * a lookup at [i][j] in one of them runs out of bounds.
 */
package com.talvirio.pinyin.englishPractice;

/**
 * 英语文章：title 为分类，CatalogueArray[分类][篇] 为标题，contentArray 为同形的正文，
 * 译文在 EnglishArticleTranslationResources。
 */
public class EnglishArticleResources {

    public static String[] title = {"英语短文", "英语美文"};

    public static String[][] CatalogueArray = {
            {"The Fox and the Grapes", "The Ant and the Dove"},
            {"Youth", "The Value of Time"}
    };

    /**
     * For example, contentArray[0][1] is the body of the article titled "The Ant and the Dove".
     */
    public static String[][] contentArray = {
            {"One hot day a fox walked through a garden. He saw some grapes hanging high on a vine. The fox jumped again and again but he could not reach them. At last he walked away and said that the grapes were sour anyway.", "An ant went to a river to drink and fell into the water. A dove saw it and dropped a leaf into the river. The ant climbed onto the leaf and was saved. Later the ant bit a hunter who wanted to catch the dove, and the dove flew away."},
            {"Youth is not a time of life. It is a state of mind. It is not a matter of rosy cheeks and red lips. It is a matter of the will, a quality of the imagination and a vigor of the emotions.", "Time is the most valuable thing we have. Once it is gone it never comes back. If we waste time, we waste our life. So let us make good use of every minute and do something meaningful."}
    };
}

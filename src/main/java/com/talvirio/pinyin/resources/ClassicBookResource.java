/*
 * Four titles, a count string at each matching index, and shared selection fields starting at
 * zero.
 */
package com.talvirio.pinyin.resources;

public class ClassicBookResource {

    public static String[] content = {"西游记","水浒传","红楼梦","三国演义"};
    public static String[] numberText = {"26","26","30","36"};


    public static int selectedBook = 0;
    public static int selectedChapter = 0;
    public static int bookCount = 0;
    public static String name = "";

}

/*
 * Static type label plus a string array that stays null until assigned.
 */
package com.talvirio.pinyin.resources;

public class ArticleResource {
    public static String type = "wenzhang";

    public static String[] articleArray;
}

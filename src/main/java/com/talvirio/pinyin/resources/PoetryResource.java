/*
 * Static type label with a string array that stays null until set.
 */
package com.talvirio.pinyin.resources;

public class PoetryResource {
    public static String type = "古诗";

    public static String[] poetryArray;
}

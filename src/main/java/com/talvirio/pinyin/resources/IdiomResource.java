/*
 * Static type label and a string array that starts out null.
 */
package com.talvirio.pinyin.resources;

public class IdiomResource {
    public static String type = "chengyu";
    public static String[] idiomArray;
}

/*
 * Static type label and a string array, null until something assigns it.
 */
package com.talvirio.pinyin.resources;

public class ClassicalResource {
    public static String type = "wenyanwen";
    public static String[] classicalArray;
}

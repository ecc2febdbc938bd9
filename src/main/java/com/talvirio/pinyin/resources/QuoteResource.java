/*
 * Static type label and a string array, null until something assigns it.
 */
package com.talvirio.pinyin.resources;

public class QuoteResource {
    public static String type = "mingyan";
    public static String[] quoteArray;
}

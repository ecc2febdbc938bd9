/*
 * Shared static type label with a string array left null initially.
 */
package com.talvirio.pinyin.resources;

public class DomesticResource {

    public static String type = "国内";

    public static String[] domesticArray;
}

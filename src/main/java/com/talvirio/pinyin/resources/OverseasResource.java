/*
 * Static type label plus a string array, null until it is assigned.
 */
package com.talvirio.pinyin.resources;

public class OverseasResource {
    public static String type = "国外";
    public static String[] overseasArray;
}

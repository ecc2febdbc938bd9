/*
 * One shared static string array, starting empty instead of null.
 */
package com.talvirio.pinyin.resources;

public class Overseas {

    public static String[] gwArray = new String[0];

}

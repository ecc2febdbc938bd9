/*
 * Holds a static type label and a string array, initially null.
 */
package com.talvirio.pinyin.resources;

public class PhraseResource {

    public static String type = "词组";

    public static String[] phraseArray;
}

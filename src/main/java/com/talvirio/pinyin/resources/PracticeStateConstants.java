/*
 * list1 and list2 stay null until they are filled. map starts empty and, being a
 * ConcurrentHashMap, can be read while the fill is still running.
 */
package com.talvirio.pinyin.resources;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 词组与成语及其拼音：list1 为文本，list2 为同序的带调拼音，map 为文本到拼音。
 * 由 MyApplication 的后台线程填充。
 */
public class PracticeStateConstants {
    public static List<String> list1;
    public static List<String> list2;
    public static Map<String, String> map = new ConcurrentHashMap<>();
}

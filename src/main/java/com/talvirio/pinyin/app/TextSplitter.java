/*
 * Cuts a string into consecutive pieces of batchSize chars, the last possibly shorter; for
 * example, "abcde" with 2 gives ab, cd, e. Null or empty text, or a non-positive size, yields an
 * empty list.
 */
package com.talvirio.pinyin.app;

import java.util.ArrayList;
import java.util.List;

public class TextSplitter {
    public static List<String> splitTextByCharCount(String text, int batchSize) {
        List<String> result = new ArrayList<>();
        if (text == null || text.isEmpty() || batchSize <= 0) return result;

        int start = 0;
        int total = text.length();

        while (start < total) {
            int end = Math.min(start + batchSize, total);
            result.add(text.substring(start, end));
            start = end;
        }

        return result;
    }

}

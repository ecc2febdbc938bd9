/*
 * Splits text into segments of at most wordsPerSegment whitespace-separated words, rejoined with
 * single spaces; null text, blank text or a non-positive count yields an empty list.
 */
package com.talvirio.pinyin.app;

import java.util.ArrayList;
import java.util.List;

public class WordSegmenter {

    public static List<String> splitWordsByCount(String readString, int wordsPerSegment) {
        List<String> segments = new ArrayList<>();

        if (readString == null || readString.trim().isEmpty() || wordsPerSegment <= 0) {
            return segments;
        }

        // 按空格切分
        String[] words = readString.trim().split("\\s+");
        StringBuilder segmentBuilder = new StringBuilder();
        int wordCount = 0;

        // A segment is flushed only when another word arrives, so no empty trailing segment
        // appears: "a b  c d e" with 2 gives ["a b", "c d", "e"].
        for (String word : words) {
            // 达到 wordsPerSegment 个单词，换下一个段落
            if (wordCount >= wordsPerSegment) {
                segments.add(segmentBuilder.toString().trim());
                segmentBuilder.setLength(0);
                wordCount = 0;
            }
            if (segmentBuilder.length() > 0) {
                segmentBuilder.append(" "); // 段落内空格一次就够
            }
            segmentBuilder.append(word);
            wordCount++;
        }

        // 添加最后的段落
        if (segmentBuilder.length() > 0) {
            segments.add(segmentBuilder.toString().trim());
        }

        return segments;
    }
}

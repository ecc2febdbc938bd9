package com.talvirio.pinyin.englishPractice;

import java.util.ArrayList;
import java.util.List;

public class WordSplitter {

    /**
     * 将单词按每 n 个一组拼接成字符串列表
     * 例：4 个一组 => ["a b c d", "e f g"]
     *
     * @param input 原始字符串（以空白分隔的单词）
     * @param groupSize 每组单词个数
     * @return List<String>，每个元素是一组单词拼成的字符串
     */
    public static List<String> splitWordsToStringGroups(String input, int groupSize) {
        List<String> resultList = new ArrayList<>();
        // A null or blank input gives an empty list, never null.
        if (input == null || input.trim().isEmpty()) {
            return resultList;
        }

        String[] words = input.trim().split("\\s+"); // 按空格分割
        int index = 0;

        while (index < words.length) {
            StringBuilder group = new StringBuilder();
            // The last group may be shorter: 7 words in groups of 3 give "a b c", "d e f", "g".
            // groupSize must be at least 1, because with 0 or less the loop never ends.
            int end = Math.min(index + groupSize, words.length);

            for (int i = index; i < end; i++) {
                group.append(words[i]).append(" ");
            }

            // 去掉最后多余的空格
            if (group.length() > 0) {
                group.setLength(group.length() - 1);
            }
            resultList.add(group.toString());

            index += groupSize;
        }

        return resultList;
    }
}

package com.talvirio.pinyin.englishPractice;

public class WordFilter {

    /**
     * 从输入字符串中提取所有纯小写英文单词（仅 a-z）
     *
     * @param input 原始字符串
     * @return 拼接好的纯小写单词字符串，中间空格分隔
     */
    public static String filterLowercaseOnlyWords(String input) {
        if (input == null || input.trim().isEmpty()) {
            return "";
        }

        // Trimming first avoids an empty leading token when the input starts with whitespace.
        String[] words = input.trim().split("\\s+"); // 按空格分割
        StringBuilder result = new StringBuilder();

        for (String word : words) {
            // 只接受全是小写字母（a-z）的单词
            if (word.matches("^[a-z]+$")) {
                // The space goes in only between kept words, so the result has no leading or
                // trailing space.
                if (result.length() > 0) {
                    result.append(" ");
                }
                result.append(word);
            }
        }

        return result.toString();
    }
}

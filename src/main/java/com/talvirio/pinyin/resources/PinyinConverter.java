package com.talvirio.pinyin.resources;

import java.util.ArrayList;

public class PinyinConverter {
    /**
     * Only lowercase marked vowels count; uppercase ones pass through unchanged. Keep in step with
     * getToneNumber and removeTone.
     */
    private static boolean isToneVowel(char c) {
        return "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ".indexOf(c) != -1;
    }

    /**
     * Letters that extend a syllable after its marked vowel; v stands for ü and r ends er.
     */
    private static boolean isFinalCharacter(char c) {
        return "aeiouvngr".indexOf(c) >= 0;
    }

    /**
     * Replaces tone marks with trailing digits and ü with v, e.g. 'nǐhǎo' becomes 'ni3hao3'. Null
     * or empty input is returned as is.
     */
    public static String convertPinyin(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return pinyin;
        }

        StringBuilder base = new StringBuilder();
        ArrayList<Integer> toneVowelPositions = new ArrayList<>();
        ArrayList<Integer> toneNumbers = new ArrayList<>();

        for (int i = 0; i < pinyin.length(); i++) {
            char c = pinyin.charAt(i);
            if (isToneVowel(c)) {
                char base_c = removeTone(c);
                base.append(base_c == 'ü' ? 'v' : base_c);
                // Index into base, not pinyin; the two agree because each input char appends
                // exactly one char.
                toneVowelPositions.add(base.length() - 1);
                toneNumbers.add(getToneNumber(c));
            } else {
                if (c == 'ü')
                    base.append('v');
                else
                    base.append(c);
            }
        }

        if (toneVowelPositions.isEmpty()) {
            return base.toString();   // 没有声调
        }

        ArrayList<String> parts = new ArrayList<>();
        int lastCut = 0;
        int length = base.length();

        for (int i = 0; i < toneVowelPositions.size(); i++) {
            int vIndex = toneVowelPositions.get(i);
            int tone = toneNumbers.get(i);

            // The digit goes after the run of a e i o u v n g r that follows the vowel: in
            // 'nihao', vowel 1 stops at 'h', giving 'ni3'; in 'er', the run takes the r. The run
            // stops before the next marked vowel and before an n, g or r that a vowel follows,
            // which start the next syllable: 'zhongguo' gives 'zhong1guo2'.
            int j = vIndex + 1;

            // ===== 向后延伸直到遇到非韵母字符 =====
            while (j < length && isFinalCharacter(base.charAt(j)) && !toneVowelPositions.contains(j)
                    && !("ngr".indexOf(base.charAt(j)) >= 0 && j + 1 < length && "aeiouv".indexOf(base.charAt(j + 1)) >= 0)) {
                j++;
            }

            parts.add(base.substring(lastCut, j) + tone);

            lastCut = j;
        }

        // ===== 收尾 =====
        if (lastCut < length) {
            // Text after the last marked vowel gets no digit.
            parts.add(base.substring(lastCut));
        }

        StringBuilder converted = new StringBuilder();
        for (String p : parts) {
            converted.append(p);
        }

        return converted.toString();
    }

    // 获取声调 (1-4)，非声调字符 = 0
    private static int getToneNumber(char c) {
        switch (c) {
            case 'ā': case 'ē': case 'ī': case 'ō': case 'ū': case 'ǖ': return 1;
            case 'á': case 'é': case 'í': case 'ó': case 'ú': case 'ǘ': return 2;
            case 'ǎ': case 'ě': case 'ǐ': case 'ǒ': case 'ǔ': case 'ǚ': return 3;
            case 'à': case 'è': case 'ì': case 'ò': case 'ù': case 'ǜ': return 4;
            default: return 0;
        }
    }

    // 去除声调
    private static char removeTone(char c) {
        switch (c) {
            case 'ā': case 'á': case 'ǎ': case 'à': return 'a';
            case 'ē': case 'é': case 'ě': case 'è': return 'e';
            case 'ī': case 'í': case 'ǐ': case 'ì': return 'i';
            case 'ō': case 'ó': case 'ǒ': case 'ò': return 'o';
            case 'ū': case 'ú': case 'ǔ': case 'ù': return 'u';
            case 'ǖ': case 'ǘ': case 'ǚ': case 'ǜ': return 'ü';
            default: return c;
        }
    }

}

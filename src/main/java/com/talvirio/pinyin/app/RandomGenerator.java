/*
 * Builds a string of length characters, each chosen by a coin flip between a random digit and a
 * random ASCII letter, using java.util.Random.
 */
package com.talvirio.pinyin.app;

import java.util.Random;

public class RandomGenerator {
    public static String generateRandomAlphaNumeric(int length) {
        Random random = new Random();
        StringBuilder randomString = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            int randomNumber = random.nextInt(10); // 生成0-9的随机数
            int randomLetter = random.nextInt(52) + 'A'; // 生成52个大小写字母之一
            // 跳过 'Z' 与 'a' 之间的符号
            if (randomLetter > 'Z') {
                // Shifts values past 'Z' into lowercase: 91 becomes 97 ('a') and 116 becomes 122
                // ('z').
                randomLetter += 'a' - 'Z' - 1;
            }

            // 从数字和字母中随机选择一个
            if (random.nextBoolean()) {
                randomString.append(randomNumber);
            } else {
                randomString.append((char) randomLetter);
            }
        }

        return randomString.toString();
    }
}

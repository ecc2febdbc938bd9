/*
 * Static word data. title pairs a name with a count string, and one list of words is kept per
 * level. Each grade8 entry pairs a word with a '#'-separated string. data and wordList start empty
 * here.
 */
package com.talvirio.pinyin.englishPractice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WordContent {

    public static HashMap<String,String> data = new HashMap<>();
    public static HashMap<Integer, List<String>> wordList = new HashMap<>();

    public static String[][] title = new String[][]{
            {"小学英语单词","500"},
            {"初中英语单词","600"},
            {"高中英语单词","700"},
            {"四级英语单词","800"},
            {"六级英语单词","900"},
            {"八级英语单词","1000"},
    };

    /**
     * Arrays.asList gives fixed-size lists, so add or remove calls throw
     * UnsupportedOperationException.
     */
    public static List<String> primaryList = Arrays.asList("an","am");
    public static List<String> juniorList = Arrays.asList("an","am","am");
    public static List<String> seniorList = Arrays.asList("an","am","am","am");
    public static List<String> grade4List = Arrays.asList("an","am","am","am","am");
    public static List<String> grade6List = Arrays.asList("an","am","am","am","am","am");
    public static List<String> grade8List = Arrays.asList("an","am","am","am","am","am","am");

    /**
     * Splitting the second field on '#' gives three parts, e.g. for "am" the middle part is "i am
     * kate.".
     */
    public static String[][] grade8 = new String[][]{
            {"a","一个，一件，一只#this is a toy#这是一个玩具。" },
            {"an","一个，一件，一只#it is an apple.#这是一个苹果。" },
            {"am","是#i am kate.#我是凯特。" },
            {"and","和#and#我喜欢吃香蕉和梨。" },
    };
}

/*
 * Holds the built-in word books as one space-separated string per book, together with a display
 * title and a word-count label at the same index. It also holds the lessons and current-book state
 * that other screens fill and read. Nothing here splits the strings; the lesson list starts empty
 * until it is filled elsewhere.
 */
package com.talvirio.pinyin.englishPractice;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语单词书：wordContentArray 为七本书的单词（空格分隔），MyApplication 按每 100 词切成
 * list 中的课；wordTitleArray 与 wordNumberArray 为书名与词数。wordTitle / wordList 为当前选中的书。
 */
public class EnglishWordResource {

    /**
     * Lessons of the current books, each a list of words. With 100-word slicing, a book labelled
     * 118 words, as the first one is, would yield lessons of 100 and 18 words.
     */
    public static List<List<String>> list = new ArrayList<>();
    /**
     * Words of the currently selected book; empty until a book is chosen.
     */
    public static List<String> wordList = new ArrayList<>();
    /**
     * Title of the currently selected book; an empty string means none has been chosen yet.
     */
    public static String wordTitle = "";

    public static String[] wordTitleArray = {"小学英语单词", "初中英语单词", "高中英语单词", "四级英语单词", "六级英语单词", "专八英语单词", "考研英语单词"};
    /**
     * Display labels only, written by hand. They are not computed from wordContentArray, so a
     * changed book needs its label updated to match.
     */
    public static String[] wordNumberArray = {"118词", "20词", "20词", "20词", "20词", "20词", "20词"};

    /**
     * Entry k belongs to wordTitleArray[k] and wordNumberArray[k]. Words are separated by single
     * spaces.
     */
    public static String[] wordContentArray = {
            "a an am is are I you he she it we they my your his her this that yes no and or good bad big small new old boy girl man woman father mother brother sister friend teacher student school class book pen pencil bag desk chair door window room home house apple banana orange pear egg milk water bread rice cake cat dog bird fish duck pig cow horse red blue green yellow black white one two three four five six seven eight nine ten sun moon star sky tree flower rain snow wind day night morning go come run walk jump swim read write sing dance eat drink see look like love happy sad hot cold",
            "subject science history geography music sport weather season spring summer autumn winter family healthy exercise library museum hospital station village",
            "environment pollution protect culture tradition festival experience opinion suggest achieve challenge confident volunteer technology communicate develop improve attitude knowledge responsible",
            "abandon ability abroad absorb abstract academic accept access accompany accomplish account accurate accuse acquire adapt adequate adjust admire admit adopt",
            "abnormal abolish abrupt absurd abundant accelerate acclaim accumulate acknowledge activate acute addict adhere adjacent advocate aesthetic affiliate aggravate allocate ambiguous",
            "aberration abeyance abjure abrogate abstruse acerbic acquiesce acrimony admonish adroit affable alacrity ameliorate anachronism anomaly antipathy apathy appease arbitrary ardent",
            "analyze approach assume benefit concept consistent constitute context contrast crucial decline derive distinct economy emphasis evaluate evidence factor function hypothesis"
    };

    //全部单词，空格分隔
    public static String allWord = EnglishWordResource1.allWord;
}

package com.talvirio.pinyin.resources;

/**
 * 常用词组，第二部分，格式同 Phrase1，拼音在 PhrasePinyin2。
 */
public class Phrase2 {

    public static String[] czArray = {
            "常用词组3#;;#P3#;;#电脑,手机,电话,汽车,火车,飞机,城市,农村,公园,医院,银行,商店,超市,饭店,图书,音乐,电影,运动,旅游,故事"
    };
}

package com.talvirio.pinyin.resources;

/**
 * 常用成语，第二部分，格式同 Idiom1，拼音在 IdiomPinyin2。
 */
public class Idiom2 {

    public static String[] cyArray = {
            "常用成语2#;;#I2#;;#自相矛盾,卧薪尝胆,破釜沉舟,草船借箭,望梅止渴,叶公好龙,画龙点睛,闻鸡起舞,胸有成竹,铁杵成针,水滴石穿,愚公移山,精卫填海,夸父逐日,买椟还珠,滥竽充数,邯郸学步,纸上谈兵,完璧归赵,负荆请罪"
    };
}

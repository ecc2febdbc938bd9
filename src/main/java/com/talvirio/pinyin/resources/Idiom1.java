package com.talvirio.pinyin.resources;

/**
 * 常用成语，第一部分。每项为 "名称#;;#编号#;;#成语1,成语2,…"，拼音按同一顺序在 IdiomPinyin1。
 */
public class Idiom1 {

    public static String[] cyArray = {
            "常用成语1#;;#I1#;;#一心一意,三心二意,四面八方,五颜六色,七上八下,九牛一毛,十全十美,百发百中,千方百计,万众一心,画蛇添足,守株待兔,亡羊补牢,井底之蛙,对牛弹琴,掩耳盗铃,狐假虎威,刻舟求剑,拔苗助长,杯弓蛇影"
    };
}

/*
 * Lists fingering drills as strings: the part before # is the drill name and the rest is the key
 * sequence. For example, 数字键位 runs through the keys 1 to 0, then - and =, twice.
 */
package com.talvirio.pinyin.resources;

/**
 * 指法练习，每项为 "名称#按键序列"，按键只用 FingeringActivity 接受的字符。
 */
public class FingeringResource {

    public static String[] fingeringContentArray = {
            "基准键位#asdfjkl;asdfjkl;fjfjdkdksls;a;",
            "食指练习#fgfgjhjhrtrtyuyuvbvbnmnm",
            "中指练习#dedekikid3d3k8k8cdcdk,k,",
            "无名指练习#swswlolos2s2l9l9xsxsl.l.",
            "小指练习#aqaq;p;pa1a1;0;0zaza/;/;",
            "上排键位#qwertyuiopqwertyuiop[]",
            "下排键位#zxcvbnm,./zxcvbnm,./",
            "数字键位#1234567890-=1234567890-="
    };
}

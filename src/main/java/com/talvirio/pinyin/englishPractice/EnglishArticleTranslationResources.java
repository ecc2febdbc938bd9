/*
 * Chinese translations stored at the same [category][article] positions as the article bodies, so
 * translationArray[1][0] translates the text titled "Youth".
 */
package com.talvirio.pinyin.englishPractice;

/**
 * EnglishArticleResources.contentArray 的中文译文，形状相同。
 */
public class EnglishArticleTranslationResources {

    public static String[][] translationArray = {
            {"一个炎热的日子，一只狐狸走过一座花园。他看到一些葡萄高高地挂在藤上。狐狸跳了一次又一次，却够不着它们。最后他走开了，说反正那些葡萄是酸的。", "一只蚂蚁到河边喝水，掉进了水里。一只鸽子看见了，把一片叶子丢进河里。蚂蚁爬上叶子得救了。后来蚂蚁咬了想捉鸽子的猎人一口，鸽子飞走了。"},
            {"青春不是年华，而是心境。青春不是桃面丹唇，而是意志、想象和饱满的情感。", "时间是我们拥有的最宝贵的东西。一旦逝去，就再也不会回来。浪费时间就是浪费生命。所以让我们好好利用每一分钟，做些有意义的事。"}
    };
}

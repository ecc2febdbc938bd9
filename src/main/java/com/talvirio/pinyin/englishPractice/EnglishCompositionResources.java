/*
 * Holds English compositions as parallel static arrays: the first index selects a school level,
 * the second selects one composition. There are four levels with two compositions each, so
 * CatalogueArray and contentArray both have one row per entry in title. Adding a level or a
 * composition means adding it at the same position in both arrays and in the translation array.
 * Otherwise a lookup at a shared index fails or pairs a title with the wrong text.
 */
package com.talvirio.pinyin.englishPractice;

/**
 * 英语作文：title 为分类，CatalogueArray[分类][篇] 为标题，contentArray 为同形的正文，
 * 译文在 EnglishCompositionTranslationResources。
 */
public class EnglishCompositionResources {

    /**
     * Row i of CatalogueArray and contentArray belongs to level title[i]. For example, index 3 is
     * the 四级 level.
     */
    public static String[] title = {"小学英语作文", "初中英语作文", "高中英语作文", "四级英语作文"};

    /**
     * Titles for each level, in the same order as the bodies in contentArray.
     */
    public static String[][] CatalogueArray = {
            {"My Family", "My Favourite Season"},
            {"My Weekend", "How to Keep Healthy"},
            {"Protecting the Environment", "A Volunteer Experience"},
            {"The Importance of Reading", "Online Learning"}
    };

    /**
     * For example, contentArray[2][1] is the body of "A Volunteer Experience", the second
     * high-school composition.
     */
    public static String[][] contentArray = {
            {"There are four people in my family. They are my father, my mother, my sister and me. My father is a doctor. My mother is a teacher. My sister and I are students. We love each other and we are a happy family.", "My favourite season is spring. In spring the weather is warm. The trees turn green and many flowers come out. I often fly kites with my friends in the park. I like spring very much."},
            {"Last weekend I had a busy but happy time. On Saturday morning I did my homework. In the afternoon I helped my mother clean the house. On Sunday I went to the library with my classmates and read many interesting books.", "It is important for us to keep healthy. First, we should eat more fruit and vegetables. Second, we should take exercise every day. Third, we should go to bed early and get up early. If we do these things, we will be healthy."},
            {"Nowadays the environment is getting worse. Many rivers are polluted and the air in big cities is not clean. As students, we can do a lot to protect the environment. We can save water, turn off the lights when we leave a room and take buses instead of cars.", "Last summer I worked as a volunteer in a community library. I helped the children find books and read stories to them. Although the work was tiring, I learned a lot. I realized that helping others makes me happy."},
            {"Reading plays an important role in our life. It not only broadens our knowledge but also improves our ability to think. A good book can take us to places we have never been. Therefore, we should develop the habit of reading every day.", "With the development of technology, online learning has become more and more popular. It allows students to study at any time and in any place. However, it also requires strong self discipline. In my opinion, online learning should be combined with classroom learning."}
    };
}

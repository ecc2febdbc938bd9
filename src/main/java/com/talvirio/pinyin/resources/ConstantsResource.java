/*
 * Holds mutable static fields that several practice screens read and write within one process, so
 * a value set on one screen is what the next screen sees. Nothing here is saved to storage.
 * resourceArray and typeArray pair each block of built-in texts with the type label it is stored
 * under.
 */
package com.talvirio.pinyin.resources;

import com.talvirio.pinyin.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 打字、指法与拼音练习界面之间共用的进程内静态状态，以及内置练习文本的类型表。
 */
public class ConstantsResource {

    //当前练习类型，即 TypingData、IndexData 与 RecordData 的 type
    public static String type = "";
    //当前文本
    public static String oid = "";
    public static String name = "";
    public static String content = "";
    public static List<String> saveContentList = new ArrayList<>();
    public static String oneText = "";
    public static String ynNumber = "";
    public static String record = "";

    //拼音提示：tsList 每项为要高亮的提示行序号，逗号分隔；hintIndex 为当前项
    public static List<String> tsList = new ArrayList<>();
    /**
     * Index into tsList; it must be below tsList.size() whenever an entry is read.
     */
    public static int hintIndex = 0;

    //设置弹窗：0 打字设置，1 指法设置
    public static int settingValue = 0;
    /**
     * Typing and fingering settings. Spell hint and symbol column start off; key hint, key sound
     * and isKeyXx start on.
     */
    public static boolean isSpellHint = false;
    public static boolean isSymbolColumn = false;
    public static boolean iskeyHint = true;
    public static boolean isKeyVoice = true;
    public static boolean isKeyXx = true;

    //指法练习
    public static int fingeringCatalogIndex = 0;
    public static String settingName = "";
    public static String settingData1 = "";
    public static String settingData2 = "";
    public static String settingData3 = "";

    //常用汉字，每 35 字一关
    public static String chineseChar = "的一是了我不人在他有这个上们来到时大地为子中你说生国年着就那和要她出也得里后自以会家可下而过天去能对小多然于心学么之都好看起发当没成只如事把还用第样道想作种开美总从无情己面最女但现前些所同日手又行意动方期它头经长儿回位分爱老因很给名法间知世什两次使身者被高已亲其进此话常与活正感见";
    //拼写练习的字母池
    public static String letter = "abcdefghijklmnopqrstuvwxyz";

    //内置练习文本：typeArray[j] 为 resourceArray[j] 写入数据库时的类型
    public static String[] typeArray = {"词组", "成语", "名言", "古诗", "文言文", "文章", "国内"};
    /**
     * Built when the class is first used. Row order must match typeArray: row 0 combines the two
     * phrase arrays and is stored as 词组, and row 6 combines the four Domestic arrays and is stored
     * as 国内.
     */
    public static String[][] resourceArray = {
            MyApplication.mergeArrays(Phrase1.czArray, Phrase2.czArray),
            MyApplication.mergeArrays(Idiom1.cyArray, Idiom2.cyArray),
            Quote.myArray,
            Poetry.gsArray,
            Classical.wywArray,
            Article.wzArray,
            MyApplication.mergeArrays(MyApplication.mergeArrays(Domestic1.gnArray, Domestic2.gnArray),
                    MyApplication.mergeArrays(Domestic3.gnArray, Domestic4.gnArray))};
}

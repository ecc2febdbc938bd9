/*
 * Holds app-wide static state: shared string lists and flags that other classes fill and read,
 * plus the file paths of the pinyin dictionaries.
 */
package com.talvirio.pinyin.app;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static List<String> ydList1=new ArrayList<>();
    public static List<String> ydList2=new ArrayList<>();
    public static List<String> ydList3=new ArrayList<>();
    public static List<String> ydList4=new ArrayList<>();
    public static List<String> ydList5=new ArrayList<>();
    public static List<String> ydList6=new ArrayList<>();
    public static List<String> yList=new ArrayList<>();

    public static List<String> initialList=new ArrayList<>();//声母
    public static List<String> finalList=new ArrayList<>();//韵母
    public static List<String> wholeSyllableList=new ArrayList<>();//整音节

    public static int bg;
    public static String pn;

    /**
     * Resolved once when the class loads; both dictionary paths below append a file name to it, so
     * they are fixed then too unless reassigned.
     */
    public static final String homePath=
            Environment.getExternalStorageDirectory()+"/example_user/pinyindazi/tessdata/";

    public static String pinyinDict = homePath+"pinyin9.dict";
    public static String multiPinyinDict = homePath+"mutil_pinyin9.dict";
    public static boolean isHideKey=false;
}

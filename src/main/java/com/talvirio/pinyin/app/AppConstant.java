/*
 * Serves as one process-wide store of mutable static settings and flags that screens read and
 * write directly instead of passing values through intents. Nothing here is synchronized or
 * persisted, so values reset when the process restarts and writers and readers must agree on the
 * order they run.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {
public static boolean isDebug = false;

/**
 * These hold Activity references statically, so each stays reachable until the field is
 * overwritten or cleared.
 */
public static Activity homeContext;
public static Activity hContext;
public static boolean isPad=false;
    public static String setValue="0";
public static Activity context;

public static Boolean isUp=false;
public static Boolean isUpForce=false;


    public static String cha_a="";
    public static String cha_b="";
    public static int cha_c=0;

    public static String upIndexName="拼音打字练习";
public static String time="";

public static int maxIndex=0;
public static String xuValue="0";
/**
 * Read by AppConfig.marketUrlForSelf to build the app's store link.
 */
public static String appPkg="com.talvirio.pinyin";
    public static Integer upVersion=0;
    public static String upName="0";
    public static String upUrl="0";
    public static String upText="0";
    public static String upType="1";
    public static String upApkName="";
    public static String adType="1";

    public static String notice="暂无";//公告
    public static String linkShow="1";
    public static String questionText1="无;无";
    public static String questionText2="1.如果会员没有到账，请联系我们解决;2.会员不会自动续费和扣费";
    public static String linkText="support000000;;";

    public static String adShow="0";
    public static String shareUrl="https://share.example";

    public static String appName="拼音打字练习";
public static String qudao="xiaomi";

    public static String t1="";
    public static String t2="";
    public static String t3="";


public static String hideValue="0";
public static String navigationValue="0";

    public static int activityValue=3;

    public static int clickValue=0;
public static String payValue="0";
public static boolean isplay=false;
    /**
     * Chooses the page AgreementActivity loads: 0 privacy policy, 1 user agreement, 2 membership
     * agreement, 3 collected-information list, 4 third-party sharing list; AgreementDialog sets 0
     * or 1.
     */
    public static int agreementNumber=0;
    public static int settingValue=0;
    public static int directionValue=0;

    public static boolean isH = false;
public static String apiBase="http://203.0.113.10";
public static String lxValue="0";
    public static int expireMonth=100;

    public static  String codeHideValue="xiaomi46";

    /**
     * Unlike the other flags this one is final, so it is a compile-time constant that code can't
     * change at run time.
     */
    public static final boolean isVip = true;

public static boolean hideAd=false;
public static Boolean isExpired =false;


public static int index=0;

public static boolean wxVip=false;

    public static String vipDate="";

    public static int phraseNumber=0;
    public static int idiomNumber=0;
    public static int levelNumber=0;
    public static String favoriteName="";
    public static boolean isScj=false;
    public static String scjContent="";

public static int studyValue =0;

public static boolean answered=false;
    //答案
public static String answer="";
    public static int studyPosition=0;
public static int jumpValue=0;
public static boolean isSxs=false;
public static int navigationIndex=0;

    public static boolean isShowDialog=true;

public static boolean isDian=false;
    public static boolean isAd =false;


    public static  List<String> syllableList = new ArrayList<>();
    /**
     * Array fields are shared mutable objects: writing an element changes it for every reader;
     * priceArray and price start with the same three values.
     */
    public static String[] adArray={"000000000","000000000"};
    public static String[] priceArray={"10","15","25"};
    public static String[] price={"10","15","25"};
}

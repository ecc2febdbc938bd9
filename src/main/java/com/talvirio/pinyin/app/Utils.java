/*
 * Static helpers for an Android app, most of which persist one value each in SharedPreferences;
 * apart from setAgree and getAgree, each setter and getter pair opens a private preferences file
 * named after its key, so no two values share a file. Every setter uses apply(), which updates the
 * in-memory copy at once and writes to disk later, so a getter called right after sees the new
 * value. The rest reads the app's version data, draws random ints, checks files and permissions,
 * shows centered toasts, and splits AppConstant.linkText into contact fields. It also copies
 * bundled assets to storage through doCopy, copyAndClose, copy and the closeQuietly overloads.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Utils {

    /**
     * Looks up this app's own PackageInfo. From API 28 it reads the long version code, and the
     * (int) cast keeps only its low 32 bits, so a long code of 4294967301 (major 1, minor 5) comes
     * back as 5. Any exception from the lookup yields 0, so 0 can mean either a failure or a real
     * code of 0.
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int)packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Same lookup as getVersionCode but returns versionName; an exception yields the empty string
     * instead of propagating.
     */
    public static String getVersionName(Context ctx) {
       try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionName;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Writes file and key "Ddd"; getDdd reads it back, giving 0 while nothing has been stored.
     */
    public static void setDdd(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("Ddd", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("Ddd", i);
        preEditor.apply();
    }

    public static int getDdd(Activity context) {
        SharedPreferences user = context.getSharedPreferences("Ddd", Context.MODE_PRIVATE);
        return user.getInt("Ddd", 0);
    }
    /**
     * Reads key "Jy" from file "Jy", giving 0 when the key is absent.
     */
    public static int getJy(Activity context) {
        SharedPreferences user = context.getSharedPreferences("Jy", Context.MODE_PRIVATE);
        return user.getInt("Jy", 0);
    }
    public static void setCz(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("Cz", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("Cz", i);
        preEditor.apply();
    }

    public static int getCz(Activity context) {
        SharedPreferences user = context.getSharedPreferences("Cz", Context.MODE_PRIVATE);
        // Unlike most int getters here the fallback is 2, so an unset Cz reads as 2 rather than 0;
        // getCy uses the same fallback.
        return user.getInt("Cz", 2);
    }
    public static void setCy(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("Cy", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("Cy", i);
        preEditor.apply();
    }

    public static int getCy(Activity context) {
        SharedPreferences user = context.getSharedPreferences("Cy", Context.MODE_PRIVATE);
        return user.getInt("Cy", 2);
    }

    /**
     * The Boolean parameter is auto-unboxed for putBoolean, so passing null throws
     * NullPointerException and nothing is stored; setRating and setHideMsg behave the same.
     */
    public static void setSpell(Boolean flag, Activity context) {
        SharedPreferences user = context.getSharedPreferences("pindu", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putBoolean("pindu", flag);
        preEditor.apply();
    }

    /**
     * Returns false until setSpell has stored a value; the result is boxed but never null.
     */
    public static Boolean getSpell(Activity context) {
        SharedPreferences user = context.getSharedPreferences("pindu", Context.MODE_PRIVATE);
        return user.getBoolean("pindu", false);
    }
    public static void setRating(Boolean flag, Activity context) {
        SharedPreferences user = context.getSharedPreferences("haoping", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putBoolean("haoping", flag);
        preEditor.apply();
    }

    public static Boolean getRating(Activity context) {
        SharedPreferences user = context.getSharedPreferences("haoping", Context.MODE_PRIVATE);
        return user.getBoolean("haoping", false);
    }
    /**
     * The counters "jcc" and "jcc1" live in separate files, so writing one never changes the
     * other; both read back as 0 when unset.
     */
    public static void setJcc(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("jcc", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("jcc", i);
        preEditor.apply();
    }

    public static int getJcc(Activity context) {
        SharedPreferences user = context.getSharedPreferences("jcc", Context.MODE_PRIVATE);
        return user.getInt("jcc", 0);
    }

    public static void setJcc1(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("jcc1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("jcc1", i);
        preEditor.apply();
    }

    public static int getJcc1(Activity context) {
        SharedPreferences user = context.getSharedPreferences("jcc1", Context.MODE_PRIVATE);
        return user.getInt("jcc1", 0);
    }
    /**
     * Stores the value under file and key "an", not under a name matching the method, so any
     * reader has to use "an".
     */
    public static void setNav(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("an", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("an", i);
        preEditor.apply();
    }
    /**
     * Writes file and key "voice"; getVoice returns 0 until this runs.
     */
    public static void setVoice(int i, Activity context) {
        SharedPreferences user = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("voice", i);
        preEditor.apply();
    }

    public static int getVoice(Activity context) {
        SharedPreferences user = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
        return user.getInt("voice", 0);
    }

    /**
     * Takes any Context rather than an Activity, so an application context works too. The Integer
     * is unboxed for putInt, so null throws NullPointerException.
     */
    public static void setCIndex1(Integer i, Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cindex1", i);
        preEditor.apply();
    }

    /**
     * Returns the stored int boxed, with 0 as fallback, so the result is never null; the index
     * pairs 2 and 3 behave the same with their own files.
     */
    public static Integer getCIndex1(Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex1", Context.MODE_PRIVATE);
        return user.getInt("cindex1", 0);
    }
    public static void setCIndex2(Integer i, Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex2", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cindex2", i);
        preEditor.apply();
    }

    public static Integer getCIndex2(Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex2", Context.MODE_PRIVATE);
        return user.getInt("cindex2", 0);
    }
    public static void setCIndex3(Integer i, Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex3", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cindex3", i);
        preEditor.apply();
    }

    public static Integer getCIndex3(Context context) {
        SharedPreferences user = context.getSharedPreferences("cindex3", Context.MODE_PRIVATE);
        return user.getInt("cindex3", 0);
    }
    /**
     * Returns count distinct ints in draw order. A LinkedHashSet drops repeated draws and keeps
     * insertion order, so with count 3 and max 5 the draws 4, 1, 4, 0 yield [4, 1, 0].
     */
    public static List<Integer> getNoRepeat(int count, int max) {
        Set<Integer> set = new LinkedHashSet<>();

        // Each draw falls in 0..max-1 because Math.random() is below 1, so count must not exceed
        // max or the loop never ends; count 0 returns an empty list at once.
        while (set.size() < count) {  // 不足count个就继续
            int num = (int) (Math.random() * max);  // 0-max 的随机数
            set.add(num);
        }
        // 转成 List 返回
        return new ArrayList<>(set);
    }
    /**
     * Three independent sets of question count, correct and wrong tallies exist, told apart by the
     * suffix 2, 1 or none; each value has its own file, so resetting one set leaves the others
     * untouched.
     */
    public static void setQuestionCount2(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("tishu2", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("tishu2", i);
        preEditor.apply();
    }
    public static int getQuestionCount2(Activity context) {
        SharedPreferences user =context.getSharedPreferences("tishu2", Context.MODE_PRIVATE);
        // An unset question count reads as 1, while unset correct and wrong tallies read as 0; the
        // sets with suffix 1 and with no suffix use the same defaults.
        return user.getInt("tishu2", 1);
    }
    public static void setCorrect2(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("zhengque2", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("zhengque2", i);
        preEditor.apply();
    }
    public static int getCorrect2(Activity context) {
        SharedPreferences user = context.getSharedPreferences("zhengque2", Context.MODE_PRIVATE);
        return user.getInt("zhengque2", 0);
    }
    public static void setWrong2(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("cuowu2", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cuowu2", i);
        preEditor.apply();
    }
    public static int getWrong2(Activity context) {
        SharedPreferences user = context.getSharedPreferences("cuowu2", Context.MODE_PRIVATE);
        return user.getInt("cuowu2", 0);
    }

    public static void setQuestionCount1(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("tishu1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("tishu1", i);
        preEditor.apply();
    }
    public static int getQuestionCount1(Activity context) {
        SharedPreferences user =context.getSharedPreferences("tishu1", Context.MODE_PRIVATE);
        return user.getInt("tishu1", 1);
    }
    public static void setCorrect1(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("zhengque1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("zhengque1", i);
        preEditor.apply();
    }
    public static int getCorrect1(Activity context) {
        SharedPreferences user = context.getSharedPreferences("zhengque1", Context.MODE_PRIVATE);
        return user.getInt("zhengque1", 0);
    }
    public static void setWrong1(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("cuowu1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cuowu1", i);
        preEditor.apply();
    }
    public static int getWrong1(Activity context) {
        SharedPreferences user = context.getSharedPreferences("cuowu1", Context.MODE_PRIVATE);
        return user.getInt("cuowu1", 0);
    }
    public static void setQuestionCount(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("tishu", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("tishu", i);
        preEditor.apply();
    }
    public static int getQuestionCount(Activity context) {
        SharedPreferences user =context.getSharedPreferences("tishu", Context.MODE_PRIVATE);
        return user.getInt("tishu", 1);
    }
    public static void setCorrect(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("zhengque", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("zhengque", i);
        preEditor.apply();
    }
    public static int getCorrect(Activity context) {
        SharedPreferences user = context.getSharedPreferences("zhengque", Context.MODE_PRIVATE);
        return user.getInt("zhengque", 0);
    }
    public static void setWrong(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("cuowu", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cuowu", i);
        preEditor.apply();
    }
    public static int getWrong(Activity context) {
        SharedPreferences user = context.getSharedPreferences("cuowu", Context.MODE_PRIVATE);
        return user.getInt("cuowu", 0);
    }
    /**
     * Writes file and key "yinindex"; getYinindex falls back to 0.
     */
    public static void setYinindex(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("yinindex", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("yinindex", i);
        preEditor.apply();
    }
    public static int getYinindex(Activity context) {
        SharedPreferences user = context.getSharedPreferences("yinindex", Context.MODE_PRIVATE);
        return user.getInt("yinindex", 0);
    }
    public static void setSetpyh(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("setpyh", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("setpyh", i);
        preEditor.apply();
    }
    public static int getSetpyh(Activity context) {
        SharedPreferences user = context.getSharedPreferences("setpyh", Context.MODE_PRIVATE);
        // Falls back to 1, not 0, when nothing has been stored.
        return user.getInt("setpyh", 1);
    }
    /**
     * The read-aloud settings use keys "setlangdu2" and "setlangdu1", each falling back to 0.
     */
    public static void setSetReadAloud2(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("setlangdu2", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("setlangdu2", i);
        preEditor.apply();
    }
    public static int getSetReadAloud2(Activity context) {
        SharedPreferences user = context.getSharedPreferences("setlangdu2", Context.MODE_PRIVATE);
        return user.getInt("setlangdu2", 0);
    }
    public static void setSetReadAloud1(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("setlangdu1", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("setlangdu1", i);
        preEditor.apply();
    }
    public static int getSetReadAloud1(Activity context) {
        SharedPreferences user = context.getSharedPreferences("setlangdu1", Context.MODE_PRIVATE);
        return user.getInt("setlangdu1", 0);
    }
    public static void setHideMsg(Boolean flag,Activity context){
        SharedPreferences user = context.getSharedPreferences("hideMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putBoolean("hideMsg", flag);
        preEditor.apply();
    }
    public static Boolean getHideMsg(Activity context) {
        SharedPreferences user = context.getSharedPreferences("hideMsg", Context.MODE_PRIVATE);
        return user.getBoolean("hideMsg", false);
    }
    /**
     * Writes file and key "zfindex"; getZfindex falls back to 0.
     */
    public static void setZfindex(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("zfindex", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("zfindex", i);
        preEditor.apply();
    }
    public static int getZfindex(Activity context) {
        SharedPreferences user = context.getSharedPreferences("zfindex", Context.MODE_PRIVATE);
        return user.getInt("zfindex", 0);
    }
    /**
     * Stored under "mostcizu"; setMostIdiom uses "mostchengyu", and both fall back to 0.
     */
    public static void setMostPhrase(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("mostcizu", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("mostcizu", i);
        preEditor.apply();
    }
    public static int getMostPhrase(Activity context) {
        SharedPreferences user = context.getSharedPreferences("mostcizu", Context.MODE_PRIVATE);
        return user.getInt("mostcizu", 0);
    }
    public static void setMostIdiom(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("mostchengyu", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("mostchengyu", i);
        preEditor.apply();
    }
    public static int getMostIdiom(Activity context) {
        SharedPreferences user = context.getSharedPreferences("mostchengyu", Context.MODE_PRIVATE);
        return user.getInt("mostchengyu", 0);
    }
    public static void setPlDate(String i, Context context){
        SharedPreferences user = context.getSharedPreferences("plDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("plDate", i);
        preEditor.apply();
    }

    public static String getPlDate(Context context) {
        SharedPreferences user = context.getSharedPreferences("plDate", Context.MODE_PRIVATE);
        // Falls back to the string "0" rather than null, so callers can call string methods on the
        // result without a null check; getExpireDate does the same.
        return user.getString("plDate", "0");
    }
    public static void setCxNumber(Integer i, Context context){
        SharedPreferences user = context.getSharedPreferences("cxNumber", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("cxNumber", i);
        preEditor.apply();
    }

    public static Integer getCxNumber(Context context) {
        SharedPreferences user = context.getSharedPreferences("cxNumber", Context.MODE_PRIVATE);
        // An unset cxNumber reads as 4.
        return user.getInt("cxNumber", 4);
    }
    /**
     * Returns an int in 0..max-1, for example 0 to 9 for max 10; max 1 or 0 always gives 0.
     */
    public static int getOneNumber(int max) {
            int num = (int) (Math.random() * max);  // 0-max 的随机数
            return num;
    }
    /**
     * Uses the same draw-until-distinct loop as getNoRepeat, with the same rule that count must
     * not exceed max.
     */
    public static List<Integer> getRandomNumber(int count, int max) {
        Set<Integer> set = new LinkedHashSet<>();

        while (set.size() < count) {  // 不足count个就继续
            int num = (int) (Math.random() * max);  // 0-max 的随机数
            set.add(num);
        }
        // 转成 List 返回
        return new ArrayList<>(set);
    }

    /**
     * Returns early when anything exists at the path, including a regular file; otherwise mkdirs
     * creates the folder and any missing parents. The outcome is only logged, so the caller learns
     * nothing about a failure.
     */
    public static void createFolder(String folderPath){
        File file = new File(folderPath);
        if(file.exists()) {
            return;
        }
        boolean success = file.mkdirs();
        Log.i("dddd",""+success);
    }
    /**
     * Reports true for any existing file or directory. A null path makes the File constructor
     * throw NullPointerException, which the catch turns into false, as it does for a
     * SecurityException from exists().
     */
    public static Boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    /**
     * Accepts any Context; the int under "permissionwrite" falls back to 0.
     */
    public static void setPermissionWrite(int i, Context context){
        SharedPreferences user = context.getSharedPreferences("permissionwrite", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("permissionwrite", i);
        preEditor.apply();
    }

    public static int getPermissionWrite(Context context) {
        SharedPreferences user = context.getSharedPreferences("permissionwrite", Context.MODE_PRIVATE);
        return user.getInt("permissionwrite", 0);
    }
    public static boolean canUseFeature(Activity context) {
        return true;
    }
    /**
     * The Integer is unboxed, so null throws; getExpireMonth returns the value boxed with 0 as
     * fallback.
     */
    public static void setExpireMonth(Integer i, Activity context){
        SharedPreferences user = context.getSharedPreferences("expireMonth", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("expireMonth", i);
        preEditor.apply();
    }

    public static Integer getExpireMonth(Activity context) {
        SharedPreferences user = context.getSharedPreferences("expireMonth", Context.MODE_PRIVATE);
        return user.getInt("expireMonth", 0);
    }
    public static void setExpireDate(String i, Activity context){
        SharedPreferences user = context.getSharedPreferences("expireDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("expireDate", i);
        preEditor.apply();
    }

    public static String getExpireDate(Activity context) {
        SharedPreferences user = context.getSharedPreferences("expireDate", Context.MODE_PRIVATE);
        return user.getString("expireDate", "0");
    }
    /**
     * Stores under "pl" through any Context; getPl falls back to 0.
     */
    public static void setPl(Integer i, Context context){
        SharedPreferences user = context.getSharedPreferences("pl", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("pl", i);
        preEditor.apply();
    }

    public static Integer getPl(Context context) {
        SharedPreferences user = context.getSharedPreferences("pl", Context.MODE_PRIVATE);
        return user.getInt("pl", 0);
    }
    /**
     * Parses the string stored by setOid. Trimming first lets " 42 " give 42. Text that is not a
     * decimal int, or one beyond int range such as "3000000000", gives 0, as does an unset key
     * through its fallback "0".
     */
    public static Integer getId(Activity context) {
        SharedPreferences user = context.getSharedPreferences("oid", Context.MODE_PRIVATE);
        String bid = user.getString("oid", "0");

        try {
            bid = bid.trim();
            return Integer.parseInt(bid);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the raw string that getId later trims and parses.
     */
    public static void setOid(String i, Activity context){
        SharedPreferences user = context.getSharedPreferences("oid", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("oid", i);
        preEditor.apply();
    }
    public static void setLogin(boolean i, Activity context){
        SharedPreferences user = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putBoolean("login", i);
        preEditor.apply();
    }

    /**
     * Returns false until setLogin has stored a value.
     */
    public static boolean getLogin(Activity context) {
        SharedPreferences user = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return user.getBoolean("login", false);
    }
    public static void setOpenid(String i, Activity context){
        SharedPreferences user = context.getSharedPreferences("openid", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("openid", i);
        preEditor.apply();
    }

    /**
     * Falls back to null, unlike most string getters here, so callers must check for null; getName
     * and getUrl do the same.
     */
    public static String getOpenid(Activity context) {
        SharedPreferences user = context.getSharedPreferences("openid", Context.MODE_PRIVATE);
        return user.getString("openid", null);
    }
    public static void setName(String i, Activity context){
        SharedPreferences user = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("name", i);
        preEditor.apply();
    }

    public static String getName(Activity context) {
        SharedPreferences user = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        return user.getString("name", null);
    }
    public static void setUrl(String url, Activity context){
        SharedPreferences user = context.getSharedPreferences("url", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("url", url);
        preEditor.apply();
    }

    public static String getUrl(Activity context) {
        SharedPreferences user = context.getSharedPreferences("url", Context.MODE_PRIVATE);
        return user.getString("url", null);
    }
    public static void setType(String type, Activity context){
        SharedPreferences user = context.getSharedPreferences("type", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("type", type);
        preEditor.apply();
    }


    /**
     * Uses whatever preferences instance the caller passes instead of opening its own file, so
     * getAgree only sees the value when given the same file; the key is "agree".
     */
    public static void setAgree(int i, SharedPreferences shareDPreferences) {
        SharedPreferences.Editor preEditor = shareDPreferences.edit();
        preEditor.putInt("agree", i);
        preEditor.apply();
    }

    /**
     * checkCallingOrSelfPermission reports a grant when this app holds the permission or, while
     * serving an IPC call, when the calling process does; only PERMISSION_GRANTED yields true.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads "agree" from the supplied preferences, giving 0 when absent.
     */
    public static int getAgree(SharedPreferences shareDPreferences) {
        return shareDPreferences.getInt("agree", 0);

    }
    /**
     * Shows a short toast centered on screen. Any exception, for example from a thread without a
     * Looper, is logged under the tag "yiqi" and swallowed, so callers never see it fail.
     */
    public static void setToast(String msg, Activity context) {
        try {
            Toast m = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
            m.setGravity(Gravity.CENTER,0,0);
            m.show();
        }catch (Exception e){
            Log.e("yiqi","err",e);
        }
    }
    /**
     * Stores the search text under "chaxuncontent" in its own file.
     */
    public static void setSearchContent(String content, Activity context) {
        SharedPreferences user = context.getSharedPreferences("chaxuncontent", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putString("chaxuncontent", content);
        preEditor.apply();
    }
    /**
     * Falls back to the empty string when nothing has been stored.
     */
    public static String getSearchContent(Activity context) {
        SharedPreferences user = context.getSharedPreferences("chaxuncontent", Context.MODE_PRIVATE);
        return user.getString("chaxuncontent", "");
    }
    /**
     * Recursively copies an asset path into dstPath. An entry whose open() throws IOException is
     * treated as a folder: a matching directory is created and the copy recurses into it. An empty
     * srcPath lists the asset root. dstPath must already exist before its files can be written; a
     * file that cannot be written or copied throws.
     */
    public static void doCopy(Context context, String srcPath, String dstPath) throws IOException {
        // AssetManager.list returns the names of the direct children of srcPath; the null check
        // skips the loop if no array comes back.
        String fileNames[] = context.getAssets().list(srcPath);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                String outFileName = dstPath + File.separator + fileName;
                String inFileName = srcPath + File.separator + fileName;
                // At the asset root the joined path would start with the separator, for example
                // "/a.png", so the bare name is used instead.
                if (srcPath.isEmpty()) {
                    //例如 xxx.png
                    inFileName = fileName;
                }
                InputStream in = null;
                try {
                    in = context.getAssets().open(inFileName);
                    // The FileOutputStream is created before copyAndClose runs. If it cannot be
                    // created, the asset stream is already open and the catch below closes it
                    // before rethrowing.
                    copyAndClose(in, new FileOutputStream(outFileName));
                } catch (IOException e) {       //如果捕捉到错误则说明是文件夹
                    Log.e("yiqi","err",e);
                    // The asset opened, so it is a file whose copy failed, not a folder.
                    if (in != null) {
                        closeQuietly(in);
                        throw e;
                    }
                    File file = new File(outFileName);
                    // mkdir creates only the last level, which works because each recursive call
                    // runs after its parent directory was made. A failure that leaves no directory
                    // is only logged, and the next file written inside it then throws.
                    if (!file.mkdir() && !file.isDirectory()) {
                        Log.w("yiqi","mkdir failed: " + file);
                    }
                    // The recursion lists the subfolder's entries and copies them into the new
                    // directory, depth first.
                    doCopy(context, inFileName, outFileName);     //递归调用继续拷贝
                }
            }
        }
    }
    /**
     * Closes the stream if it is not null and logs a close failure instead of throwing, so an
     * error from close never replaces an exception already thrown by the copy.
     */
    private static void closeQuietly(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            Log.e("yiqi","err",e);
        }
    }

    /**
     * Input-stream twin of the overload above, with the same null check and logging.
     */
    private static void closeQuietly(InputStream ins) {
        try {
            if (ins != null) {
                ins.close();
            }
        } catch (IOException e) {
            Log.e("yiqi","err",e);
        }
    }

    /**
     * Copies everything, then closes both streams in the finally block, so they are released
     * whether copy finishes or throws; the copy's IOException still reaches the caller.
     */
    private static void copyAndClose(InputStream in, OutputStream out) throws IOException {
        try {
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Moves data through a 1024-byte buffer, writing only the bytes each read returned, until read
     * signals end of stream with -1. It neither flushes nor closes, leaving that to copyAndClose.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Writes file and key "yinjielianxi"; getSyllablePractice falls back to 0.
     */
    public static void setSyllablePractice(int i,Activity context){
        SharedPreferences user = context.getSharedPreferences("yinjielianxi", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = user.edit();
        preEditor.putInt("yinjielianxi", i);
        preEditor.apply();
    }
    public static int getSyllablePractice(Activity context) {
        SharedPreferences user = context.getSharedPreferences("yinjielianxi", Context.MODE_PRIVATE);
        return user.getInt("yinjielianxi", 0);
    }
    /**
     * Returns one of the three fields split from AppConstant.linkText; any index outside 0..2
     * gives the empty string instead of throwing.
     */
    public static String getContact(int index) {
        String[] arr = contactArray();
        if (index < 0 || index >= arr.length) return "";
        return arr[index];
    }

    /**
     * Builds a fresh three-element array on every call, so later changes to AppConstant.linkText
     * are picked up. Fields are separated by semicolons, and only the first three are used, each
     * trimmed; a field equal to "null" in any letter case becomes empty. For "  tel ;
     * NULL;mail;extra" the result is ["tel", "", "mail"], and a null linkText gives three empty
     * strings.
     */
    private static String[] contactArray() {
        String raw = AppConstant.linkText == null ? "" : AppConstant.linkText;
        // The limit -1 keeps trailing empty fields, so "a;;" splits into three parts rather than
        // one.
        String[] parts = raw.split(";", -1);

        String[] out = new String[3];
        out[0] = "";
        out[1] = "";
        out[2] = "";

        // 只取前 3 段，空/null 统一转成 ""
        for (int i = 0; i < out.length && i < parts.length; i++) {
            String s = parts[i];
            if (s == null) s = "";
            s = s.trim();

            // 字符串 "null" 也当空
            if (s.equalsIgnoreCase("null")) s = "";

            // Missing fields keep the empty string set before the loop, so "a" alone gives ["a",
            // "", ""].
            out[i] = s;
        }
        return out;
    }
}

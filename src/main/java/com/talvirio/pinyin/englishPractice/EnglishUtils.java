/*
 * Static helpers that each store a single value in its own SharedPreferences file, where the file
 * name and the key are the same string. Setters write through apply, so the new value can be read
 * back at once in this process while the disk write finishes later. String getters return "" and
 * int getters return 0 when nothing was stored, so an unset value looks the same as a stored "" or
 * 0. The title helpers need an Activity; the others take any Context.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EnglishUtils {
    /**
     * Stores the text under "englishtitle1" and replaces any earlier value; storing null removes
     * the entry, so the getter then returns "".
     */
    public static void setEnglishtitle1(String string, Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("englishtitle1", string);
        editor.apply();
    }

    /**
     * Returns "" until setEnglishtitle1 has stored something.
     */
    public static String getEnglishtitle1(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle1", Context.MODE_PRIVATE);
        return sharedPreferences.getString("englishtitle1", "");
    }

    /**
     * Works like setEnglishtitle1, but uses its own file and key "englishtitle2".
     */
    public static void setEnglishtitle2(String string, Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("englishtitle2", string);
        editor.apply();
    }

    public static String getEnglishtitle2(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle2", Context.MODE_PRIVATE);
        return sharedPreferences.getString("englishtitle2", "");
    }

    /**
     * Works like setEnglishtitle1, but uses its own file and key "englishtitle3".
     */
    public static void setEnglishtitle3(String string, Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("englishtitle3", string);
        editor.apply();
    }

    public static String getEnglishtitle3(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishtitle3", Context.MODE_PRIVATE);
        return sharedPreferences.getString("englishtitle3", "");
    }

    //zuo wen
    public static void setEnglishComposition1(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishzuowen1", i);
        editor.apply();
    }

    /**
     * Returns 0 when nothing was stored, so a slot that was never set reads the same as one set to
     * 0.
     */
    public static int getEnglishComposition1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen1", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishzuowen1", 0);
    }

    public static void setEnglishComposition2(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishzuowen2", i);
        editor.apply();
    }

    public static int getEnglishComposition2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen2", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishzuowen2", 0);
    }

    /**
     * Slot 3 of the composition values follows the same pattern as slot 1.
     */
    public static void setEnglishComposition3(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishzuowen3", i);
        editor.apply();
    }

    public static int getEnglishComposition3(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen3", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishzuowen3", 0);
    }

    /**
     * Slot 4, the last composition slot, follows the same pattern.
     */
    public static void setEnglishComposition4(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen4", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishzuowen4", i);
        editor.apply();
    }

    public static int getEnglishComposition4(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishzuowen4", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishzuowen4", 0);
    }

    //文章
    public static void setEnglishArticle1(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("EnglishWenzhang1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("EnglishWenzhang1", i);
        editor.apply();
    }

    public static int getEnglishArticle1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("EnglishWenzhang1", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("EnglishWenzhang1", 0);
    }

    /**
     * The five setting values use the key strings exactly as written, "englishSettingVaule1" to
     * "englishSettingVaule5". Changing a key string makes values saved under the old key read back
     * as 0.
     */
    public static void setEnglishSettingValue1(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishSettingVaule1", i);
        editor.apply();
    }

    /**
     * Returns 0 when setting 1 was never stored.
     */
    public static int getEnglishSettingValue1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule1", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishSettingVaule1", 0);
    }

    public static void setEnglishSettingValue2(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishSettingVaule2", i);
        editor.apply();
    }

    public static int getEnglishSettingValue2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule2", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishSettingVaule2", 0);
    }

    public static void setEnglishSettingValue3(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishSettingVaule3", i);
        editor.apply();
    }

    public static int getEnglishSettingValue3(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule3", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishSettingVaule3", 0);
    }

    /**
     * Setting 4 has its own file and key; it shares nothing with settings 1 to 3.
     */
    public static void setEnglishSettingValue4(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule4", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishSettingVaule4", i);
        editor.apply();
    }

    public static int getEnglishSettingValue4(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule4", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishSettingVaule4", 0);
    }

    /**
     * Setting 5 follows the same pattern, with file and key "englishSettingVaule5".
     */
    public static void setEnglishSettingValue5(int i, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule5", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("englishSettingVaule5", i);
        editor.apply();
    }

    /**
     * Returns 0 when setting 5 was never stored.
     */
    public static int getEnglishSettingValue5(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("englishSettingVaule5", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("englishSettingVaule5", 0);
    }

}

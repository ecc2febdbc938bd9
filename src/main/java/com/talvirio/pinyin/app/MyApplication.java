/*
 * Sets up process-wide data when the app starts. It installs CrashReporter, opens Db, clears the
 * stored pl flag after a date change, and copies the tone-vowel and syllable tables into
 * Constants. It then creates the SoundPool and starts one background thread. That thread loads
 * five clips, fills the static typing resource arrays and seeds TypingData rows per type. It also
 * moves old ArticleData rows into TypingData and builds the phrase and idiom pinyin map, the
 * English word groups and the translation map. These statics stay partly empty until that thread
 * finishes.
 */
package com.talvirio.pinyin.app;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talvirio.pinyin.ArticleData;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.englishPractice.EnglishConstants;
import com.talvirio.pinyin.englishPractice.EnglishWordResource;
import com.talvirio.pinyin.englishPractice.EnglishWordResource1;
import com.talvirio.pinyin.englishPractice.EnglishWordTranslationResource;
import com.talvirio.pinyin.englishPractice.WordSplitter;
import com.talvirio.pinyin.pinyinBasics.PracticeState;
import com.talvirio.pinyin.resources.Article;
import com.talvirio.pinyin.resources.ArticleResource;
import com.talvirio.pinyin.resources.Classical;
import com.talvirio.pinyin.resources.ClassicalResource;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.Domestic1;
import com.talvirio.pinyin.resources.Domestic2;
import com.talvirio.pinyin.resources.Domestic3;
import com.talvirio.pinyin.resources.Domestic4;
import com.talvirio.pinyin.resources.DomesticResource;
import com.talvirio.pinyin.resources.Idiom1;
import com.talvirio.pinyin.resources.Idiom2;
import com.talvirio.pinyin.resources.IdiomPinyin1;
import com.talvirio.pinyin.resources.IdiomPinyin2;
import com.talvirio.pinyin.resources.IdiomResource;
import com.talvirio.pinyin.resources.Phrase1;
import com.talvirio.pinyin.resources.Phrase2;
import com.talvirio.pinyin.resources.PhrasePinyin1;
import com.talvirio.pinyin.resources.PhrasePinyin2;
import com.talvirio.pinyin.resources.PhraseResource;
import com.talvirio.pinyin.resources.Poetry;
import com.talvirio.pinyin.resources.PoetryResource;
import com.talvirio.pinyin.resources.PracticeStateConstants;
import com.talvirio.pinyin.resources.Quote;
import com.talvirio.pinyin.resources.QuoteResource;
import com.talvirio.pinyin.resources.RandomStringGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用程序主Application
 */
public class MyApplication extends Application {
    /**
     * Each yd array holds one vowel with its four tone marks in tone order.
     * PinyinAdapter.setPinyin uses the index plus one as the tone number after swapping the mark
     * for the bare vowel, so ǎ at index 2 gives tone 3.
     */
    public String[] yd1 = {"ā", "á", "ǎ", "à"};
    public String[] yd2 = {"ō", "ó", "ǒ", "ò"};
    public String[] yd3 = {"ē", "é", "ě", "è"};
    public String[] yd4 = {"ī", "í", "ǐ", "ì"};
    public String[] yd5 = {"ū", "ú", "ǔ", "ù"};
    /**
     * The ü row. setPinyin replaces these marks with v, the same spelling used for ü in
     * finalSounds.
     */
    public String[] yd6 = {"ǖ", "ǘ", "ǚ", "ǜ"};
    /**
     * Copied into Constants.yList. setPinyin keeps a syllable from this list unchanged when it has
     * no tone mark, instead of setting Constants.pn to null.
     */
    public String[] y = {
            "na", "xu", "lu", "lei", "lou", "lie", "chen", "zhe", "yo", "ya",
            "wa", "da", "ne", "me", "luo", "ma", "le", "la", "li", "lo",
            "jie", "huai", "jia", "de", "shi", "bo", "a", "ba", "bei"};
    public String[] initial = {
            "b", "p", "m", "f", "d", "t", "n", "l", "g", "k",
            "h", "j", "q", "x", "zh", "ch", "sh", "r", "z", "c", "s", "y", "w"
    };

    public String[] finalSounds = {
            "a", "o", "e", "i", "u", "v", "ai", "ei", "ui", "ao", "ou", "iu", "ie", "ve", "er",
            "an", "en", "in", "un", "vn", "ang", "eng", "ing", "ong"
    };

    public String[] wholeSyllable = {
            "zhi", "chi", "shi", "ri", "zi", "ci", "si", "yi", "wu", "yu",
            "ye", "yue", "yuan", "yin", "yun", "ying", "a", "ai", "an", "ang",
            "ao", "e", "ei", "en", "er", "o", "ou"
    };

    /**
     * Shared pool for the clips in sound. soundID maps keys 1 to 5 onto the pool's load ids for v1
     * to v5, and it is filled on the background thread started in onCreate.
     */
    public static SoundPool mSoundPool;
    public static Map<Integer, Integer> soundID;
    public int[] sound = new int[]{R.raw.v1, R.raw.v2, R.raw.v3, R.raw.v4, R.raw.v5};

    @Override
    public void onCreate() {
        super.onCreate();
        // 应用程序异常处理类
        CrashReporter.install(this);

        //数据库
        Db.init(getApplicationContext());

        //跨天之后重置拼拼乐状态
        if (Utils.getPl(getApplicationContext()) == 1 && !Utils.getPlDate(getApplicationContext()).equals(getNewDate())) {
            Utils.setPl(0, getApplicationContext());
        }

        //声调字母及拼音表赋值
        Constants.ydList1.addAll(Arrays.asList(yd1));
        Constants.ydList2.addAll(Arrays.asList(yd2));
        Constants.ydList3.addAll(Arrays.asList(yd3));
        Constants.ydList4.addAll(Arrays.asList(yd4));
        Constants.ydList5.addAll(Arrays.asList(yd5));
        Constants.ydList6.addAll(Arrays.asList(yd6));
        Constants.yList.addAll(Arrays.asList(y));

        Constants.initialList.addAll(Arrays.asList(initial));
        Constants.finalList.addAll(Arrays.asList(finalSounds));
        Constants.wholeSyllableList.addAll(Arrays.asList(wholeSyllable));

        soundID = new HashMap<>();
        // At most 10 streams play at once. SoundPool.load is asynchronous, so a clip cannot play
        // until its load completes.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Everything in run() happens off the main thread, so readers of the statics it fills may
        // find them incomplete shortly after start.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < sound.length; i++) {
                    // Key i + 1 matches the file number, so soundID.get(1) is the pool id of
                    // R.raw.v1.
                    soundID.put(i + 1, mSoundPool.load(getApplicationContext(), sound[i], 1));
                }
                AppConstant.syllableList = TextSplitter.splitTextByCharCount(SyllableContent.content, 60);
                setTypingData();
                // 旧版自定义文章迁移为打字数据
                List<ArticleData> list = Db.findAll(ArticleData.class);
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        TypingData data = new TypingData();
                        data.setType("文章自定义");
                        data.setOid(RandomStringGenerator.generateRandomString(9));
                        data.setName(list.get(i).getName());
                        data.setContent(list.get(i).getContent());
                        data.setOneText("");
                        data.setYnNumber("");
                        data.setRecord("");
                        data.setRecordList("");
                        data.save();
                    }
                    Db.deleteAll(ArticleData.class);
                }

                //词语
                StringBuffer sb1 = new StringBuffer();
                // Field 2 of each #;;#-separated entry (the content, as in seedTypingData) is
                // joined with commas and split again, so content containing commas yields several
                // items. Item i is paired with the i-th comma-separated pinyin: contents x and y
                // with pinyin px,py give x→px and y→py. The pinyin string needs at least as many
                // parts as there are items.
                List<String> czArray = new ArrayList<>(Arrays.asList(Phrase1.czArray));
                czArray.addAll(Arrays.asList(Phrase2.czArray));
                String czpy = PhrasePinyin1.pinyin + "," + PhrasePinyin2.pinyin;

                for (int i = 0; i < czArray.size(); i++) {
                    if (i == 0) {
                        sb1.append(czArray.get(i).split("#;;#")[2]);
                    } else {
                        sb1.append("," + czArray.get(i).split("#;;#")[2]);
                    }
                }
                // list1 and list2 are reassigned here and again for idioms, so once this thread
                // ends they hold the idiom lists.
                PracticeStateConstants.list1 = new ArrayList<>(Arrays.asList(sb1.toString().split(",")));
                PracticeStateConstants.list2 = new ArrayList<>(Arrays.asList(czpy.split(",")));
                for (int i = 0; i < PracticeStateConstants.list1.size(); i++) {
                    PracticeStateConstants.map.put(PracticeStateConstants.list1.get(i), PracticeStateConstants.list2.get(i));
                }
                PracticeState.studyPhrase = PracticeStateConstants.list1.toArray(new String[0]);

                //成语
                StringBuffer sb = new StringBuffer();
                // Idioms go into the same map as phrases, so an idiom equal to a phrase replaces
                // that phrase's pinyin.
                List<String> cyArray = new ArrayList<>(Arrays.asList(Idiom1.cyArray));
                cyArray.addAll(Arrays.asList(Idiom2.cyArray));
                String cypy = IdiomPinyin1.pinyin + "," + IdiomPinyin2.pinyin;
                for (int i = 0; i < cyArray.size(); i++) {
                    if (i == 0) {
                        sb.append(cyArray.get(i).split("#;;#")[2]);
                    } else {
                        sb.append("," + cyArray.get(i).split("#;;#")[2]);
                    }
                }
                PracticeStateConstants.list1 = new ArrayList<>(Arrays.asList(sb.toString().split(",")));
                PracticeStateConstants.list2 = new ArrayList<>(Arrays.asList(cypy.split(",")));
                for (int i = 0; i < PracticeStateConstants.list1.size(); i++) {
                    PracticeStateConstants.map.put(PracticeStateConstants.list1.get(i), PracticeStateConstants.list2.get(i));
                }
                PracticeState.studyIdiom = PracticeStateConstants.list1.toArray(new String[0]);

                //英语单词
                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[0], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[1], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[2], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[3], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[4], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[5], 100));

                EnglishWordResource.list.add(WordSplitter.splitWordsToStringGroups(
                        EnglishWordResource.wordContentArray[6], 100));

                // Translations and words are split on single spaces and paired by index. The word
                // list must have at least as many parts as the translation list.
                String[] strings = EnglishWordTranslationResource.wordTranslationString.split(" ");
                String[] strings1 = EnglishWordResource1.allWord.split(" ");
                for (int i = 0; i < strings.length; i++) {
                    EnglishConstants.wordMap.put(strings1[i], strings[i]);
                }
            }

        }.start();
    }

    /**
     * Formats the current time as yyyy-MM-dd in the device time zone. onCreate compares it as a
     * string with the saved date.
     */
    public String getNewDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns a new array with array1's items followed by array2's, so {a} and {b,c} give {a,b,c}.
     * Neither input is changed, and a null input throws NullPointerException.
     */
    public static String[] mergeArrays(String[] array1, String[] array2) {
        String[] result = new String[array1.length + array2.length];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    /**
     * Fills the static resource arrays, then seeds the database. The domestic array is built by
     * merging parts 1 to 4 in that order.
     */
    public void setTypingData(){
        PhraseResource.phraseArray = mergeArrays(Phrase1.czArray,Phrase2.czArray);//词语
        IdiomResource.idiomArray = mergeArrays(Idiom1.cyArray,Idiom2.cyArray);//成语
        QuoteResource.quoteArray = Quote.myArray;//名言
        PoetryResource.poetryArray = Poetry.gsArray;//诗词
        ClassicalResource.classicalArray = Classical.wywArray;//文言文
        ArticleResource.articleArray = Article.wzArray;
        DomesticResource.domesticArray = mergeArrays(Domestic1.gnArray,Domestic2.gnArray);//国内
        DomesticResource.domesticArray = mergeArrays(DomesticResource.domesticArray,Domestic3.gnArray);//国内
        DomesticResource.domesticArray = mergeArrays(DomesticResource.domesticArray,Domestic4.gnArray);//国内
        seedTypingData();
    }


    // 每种类型的数据条数与资源不一致时重新写入数据库
    private void seedTypingData(){
        Db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                    // typeArray[j] names the type for resourceArray[j], so typeArray needs at
                    // least as many entries as resourceArray.
                    for (int j = 0; j <ConstantsResource.resourceArray.length; j++) {
                        String name = ConstantsResource.typeArray[j];
                        String[] resourceArray = ConstantsResource.resourceArray[j];
                        int count = Db.where("type = ?",name).count(TypingData.class);
                        // Only a count mismatch triggers a rewrite, and equal counts leave rows
                        // untouched even if their contents differ. A rewrite deletes every row of
                        // that type and rebuilds it, resetting oneText, ynNumber, record and
                        // recordList to empty strings.
                        if (count!=resourceArray.length){
                            if (count>0)Db.deleteAll(TypingData.class,"type = ?",name);
                            for (int i = 0; i <resourceArray.length; i++) {
                                // Each entry splits into name, oid and content. Entries with fewer
                                // than three fields are skipped.
                                String[] strings = resourceArray[i].split("#;;#");
                                if(strings.length>=3){
                                    TypingData data = new TypingData();
                                    data.setType(name);
                                    data.setOid(strings[1]);
                                    data.setName(strings[0]);
                                    data.setContent(strings[2]);
                                    data.setOneText("");
                                    data.setYnNumber("");
                                    data.setRecord("");
                                    data.setRecordList("");
                                    data.save();
                                }
                            }
                        }
                    }
            }
        });


    }

}

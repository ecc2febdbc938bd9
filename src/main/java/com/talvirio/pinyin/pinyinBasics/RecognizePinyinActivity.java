/*
 * Shows four short pinyin-category descriptions, each ending in a blue underlined link that opens
 * an alert dialog listing that category's syllables. Each link's click handler first stores a
 * title and content in shared fields and then calls setDialo, which reads them, so the two writes
 * must come before the call. getLeixing separately classifies a single syllable by exact lookup in
 * two lists and then by suffix lookup in a list of finals. Both the back key and goBack finish the
 * activity.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecognizePinyinActivity extends AppCompatActivity {

    /**
     * 单拼拼音
     */
    public String singleSpell = "a、o、e、an、ai、ao、ang、eng、er、ei、ou";
    /**
     * 双拼拼音
     */
    public String erpin="ba、bai、ban、bang、bao、bei、ben、beng、bi、bie、bin、bing、bo、bu、ca、cai、" +
            "can、cang、cao、ce、cen、ceng、cha、chai、chan、chang、chao、che、chen、cheng、chong、chou、chu、chui、" +
            "chun、cong、cou、cu、cui、cun、da、dai、dan、dang、dao、de、dei、den、deng、di、die、ding、diu、dong、dou、du、dui、dun、en、fa、" +
            "fan、fang、fei、fen、feng、fo、fou、fu、ga、gai、gan、gang、gao、ge、gei、gen、geng、gong、gou、gu、gui、gun、ha、hai、han、hang、hao、he、hei、hen、heng、hong、hou、hu、hui、hun、" +
            "ji、jie、jin、jing、jiu、ju、jue、jun、ka、kai、kan、kang、kao、ke、ken、keng、kong、kou、ku、kui、kun、la、lai、lan、lang、lao、" +
            "le、lei、leng、li、lie、lin、ling、liu、long、lou、lo、lu、lü、lüe、lun、ma、mai、man、mang、mao、me、mei、men、meng、mi、mie、min、ming、miu、mo、mou、mu、na、nai、nan、nang、nao、ne、nei、nen、neng、ni、" +
            "nie、nin、ning、niu、nong、nou、nu、nun、nü、nüe、pa、pai、pan、pang、pao、pei、pen、peng、pi、pie、pin、ping、po、pou、pu、qi、qie、qin、qing、qiu、qu、" +
            "que、qun、ran、rang、rao、re、ren、reng、rong、rou、ru、rui、run、sa、sai、san、sang、sao、se、sen、seng、sha、shai、shan、shang、shao、she、shen、sheng、shou、shu、shui、shun、" +
            "song、sou、su、sui、sun、ta、tai、tan、tang、tao、te、tei、teng、ti、ting、tie、tong、tou、tu、tui、tun、wa、wai、wan、wang、wei、wen、weng、wo、" +
            "xi、xie、xin、xing、xiu、xu、xue、xun、ya、yan、yang、yao、yong、you、yo、za、zai、zan、zang、zao、ze、zei、zen、zeng、zha、zhai、zhan、zhang、zhao、zhe、zhen、zheng、zhei、zhong、zhou、zhu、zhui、zhun、zong、zou、zu、zui、zun";
    /**
     * 三拼拼音
     */
    public String tripleSpell = "bian、biao、chuan、chuang、chuai、chuo、chua、cuan、cuo、" +
    "dian、diao、dia、duan、duo、" +
    "gua、guai、guan、guang、guo、" +
    "hua、huai、huan、huang、huo、" +
    "jia、jian、jiang、jiao、jiong、juan、" +
    "kua、kuai、kuan、kuang、kuo、" +
    "lia、lian、liang、liao、luan、luo、" +
    "mian、miao、" +
    "nian、niang、niao、nuan、nuo、" +
    "pian、piao、" +
    "qia、qian、qiang、qiao、qiong、quan、" +
    "ruan、ruo、rua、" +
    "shua、shuai、shuan、shuang、shuo、suan、suo、" +
    "tian、tiao、tuan、tuo、" +
    "xia、xian、xiang、xiao、xiong、xuan、" +
    "zhua、zhuai、zhuan、zhuang、zhuo、zuan、zuo";
    /**
     * 整体认读音节
     */
    public String wholeSyllable = "zhi、chi、shi、ri、zi、ci、si、yi、wu、yu、ye、yue、yuan、yin、yun、ying";

    /**
     * text1 to text4 are link prefixes: each span starts at its prefix's length, so editing a
     * prefix moves its link without other changes.
     */
    public String text1 = "1.单拼拼音：\n①.单独一个韵母，而且开头只能是 a、o、e.\n②.单拼拼音有 ";
    public String text2 = "2.双拼拼音：\n①.由声母 + 韵母组成.\n②.双拼拼音有 ";
    public String text3 = "3.三拼拼音：\n①.由声母 + 韵母 + 韵母组成，而且中间韵母只能是 i、u、ü ，后面韵母开头只能是 a、o .\n②.三拼拼音有 ";
    public String text4 = "4.整体认读拼音：\n①.不能拼读，直接整体一起读.\n②.整体认读拼音有 ";
    /**
     * Appended after every prefix; the span covers exactly these characters, so the rest of the
     * line stays unclickable.
     */
    public String text="点击查看";
    public AlertDialog dialog;
    public AlertDialog.Builder builder;
    public Activity context;
    public TextView textview1,textview2,textview3,textview4;
    /**
     * title and content are written by a span's onClick and read by setDialo, so they only hold
     * the most recently tapped category.
     */
    public String title="";
    public String content="";
    /**
     * Used by getLeixing as whole-syllable matches.
     */
    public String[] singleSpellArray=new String[]{"a","o","e","an","ai","ao","ang","eng","er","ei","ou"};
    /**
     * Holds finals rather than full syllables; getLeixing compares them only against a syllable's
     * trailing 2 to 4 characters.
     */
    public String[] tripleSpellArray=new String[]{"ia","iao","ian","iang","iong","ua","uo","uai","uan","uang","üan"};
    public String[] wholeSyllableArray=new String[]{"zhi","chi","shi","ri","zi","ci","si","yi","wu","yu","ye","yue","yuan","yin","yun","ying"};
    /**
     * Empty until onCreate replaces them, so getLeixing called before onCreate finds nothing and
     * falls through to its default.
     */
    public List<String> singleSpellList = new ArrayList<>();
    public List<String> tripleSpellList = new ArrayList<>();
    public List<String> wholeSyllableList = new ArrayList<>();
    public String syllableChart = "chua dia lo nun rua tei zhei yo a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu ca cai can cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou chu chuan chuai chuang chui chun chuo ci cong cou cu cuan cui cun cuo da dai dan dang dao de dei den deng di dian diao die ding diu dong dou du duan dui dun duo e ei en eng er fa fan fang fei fen feng fo fou fu ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke ken keng kong kou ku kua kuai kuan kuang kui kun kuo la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu long lou lu lü luan lüe lun luo ma mai man mang mao me mei men meng mi mian miao mie min ming miu mo mou mu na nai nan nang nao ne nei nen neng ni nian niang niao nie nin ning niu nong nou nu nü nuan nüe nuo o ou pa pai pan pang pao pei pen peng pi pian piao pie pin ping po pou pu qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun ran rang rao re ren reng ri rong rou ru ruan rui run ruo sa sai san sang sao se sen seng sha shai shan shang shao she shen sheng shi shou shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo ta tai tan tang tao te teng ti tian tiao tie ting tong tou tu tuan tui tun tuo wa wai wan wang wei wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun ya yan yang yao ye yi yin ying yong you yu yuan yue yun za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhen zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun zuo";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicknowledge);
        // Arrays.asList returns fixed-size lists backed by the arrays, so calling add or remove on
        // these lists throws UnsupportedOperationException.
        singleSpellList = Arrays.asList(singleSpellArray);
        tripleSpellList = Arrays.asList(tripleSpellArray);
        wholeSyllableList=Arrays.asList(wholeSyllableArray);
        textview1=findViewById(R.id.textview1);
        textview2=findViewById(R.id.textview2);
        textview3=findViewById(R.id.textview3);
        textview4=findViewById(R.id.textview4);
        // Kept so setDialo, which runs from inside the span callbacks, has an Activity for the
        // AlertDialog.Builder.
        context=this;
        // The span runs from text1.length() to text1.length() + text.length(), so only the
        // appended link text is clickable; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the span.
        SpannableString spannable=new SpannableString(text1 + text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                title="单拼拼音（11个）";
                content=singleSpell;
                setDialo();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, text1.length(), text1.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview1.setText(spannable);
        //MovementMethod 负责文本及点击事件的处理
        textview1.setMovementMethod(LinkMovementMethod.getInstance());
        //调用此方法，取消点击后的背景
        textview1.setFocusable(false);


        // Same construction as the first link, but the click shows the second category's title and
        // list.
        SpannableString spannable2=new SpannableString(text2 + text);
        spannable2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                title="双拼拼音（300个）";
                content=erpin;
                setDialo();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, text2.length(), text2.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview2.setText(spannable2);
        //MovementMethod 负责文本及点击事件的处理
        textview2.setMovementMethod(LinkMovementMethod.getInstance());
        //调用此方法，取消点击后的背景
        textview2.setFocusable(false);


        // Same construction, for the third category.
        SpannableString spannable3=new SpannableString(text3 + text);
        spannable3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                title="三拼拼音（83个）";
                content=tripleSpell;
                setDialo();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, text3.length(), text3.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview3.setText(spannable3);
        //MovementMethod 负责文本及点击事件的处理
        textview3.setMovementMethod(LinkMovementMethod.getInstance());
        //调用此方法，取消点击后的背景
        textview3.setFocusable(false);


        // Same construction, for the fourth category.
        SpannableString spannable4=new SpannableString(text4 + text);
        spannable4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                title="整体认读拼音（16个）";
                content=wholeSyllable;
                setDialo();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, text4.length(), text4.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview4.setText(spannable4);
        //MovementMethod 负责文本及点击事件的处理
        textview4.setMovementMethod(LinkMovementMethod.getInstance());
        //调用此方法，取消点击后的背景
        textview4.setFocusable(false);
    }

    /**
     * Builds a new dialog on every call from whatever title and content hold at that moment; the
     * dialog field is overwritten each time, so it refers only to the latest dialog. The positive
     * button has no listener, so tapping it just dismisses the dialog, and setCancelable(true)
     * lets the back key close it too.
     */
    public void setDialo(){
        builder=new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton("关闭", null);
        builder.setCancelable(true);
        dialog=builder.create();
        dialog.show();
    }

    /**
     * 获取该字的音节类型
     */
    public String getLeixing(String pinyin) {
        // The default result for anything that matches no list and no suffix, including the empty
        // string; a null argument throws at pinyin.length().
        String leixing = "二拼音节";
        int length = pinyin.length();
        // Exact list matches return before any suffix test, so "yuan" returns 整体认读音节 even though
        // its tail "uan" is in tripleSpellList.
        if (singleSpellList.contains(pinyin)) {
            return "单拼音节";
        }
        if (wholeSyllableList.contains(pinyin)) {
            return "整体认读音节";
        }
        // Each length guard keeps at least one leading character before the tail, so a bare final
        // such as "ua" is never classed as 三拼. Trace for "jiang", length 5: tail "ng" and tail
        // "ang" miss, and tail "iang" hits, giving 三拼音节.
        if (length > 2 && tripleSpellList.contains(pinyin.substring(length - 2, length))) {
            leixing = "三拼音节";
        }
        // For "xiao", length 4, tail "iao" sets leixing here; the 4-character check is skipped
        // because length is not above 4, and leixing is returned.
        if (length > 3 && tripleSpellList.contains(pinyin.substring(length - 3, length))) {
            leixing = "三拼音节";
        }
        if (length > 4 && tripleSpellList.contains(pinyin.substring(length - 4, length))) {
            return "三拼音节";
        }
        return leixing;
    }

    /**
     * 返回
     */
    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 restricts this to the first key-down event, so holding back calls
        // finish once; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

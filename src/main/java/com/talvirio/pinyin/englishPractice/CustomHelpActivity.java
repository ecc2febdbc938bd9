/*
 * Shows one of three fixed help pages, for entering words, compositions or articles, chosen by the
 * shared EnglishConstants.englishPracticeValue, which is read once in onCreate. Each page fills a
 * title and two groups of hint, field label and sample text from the parallel arrays below, taking
 * row 0, 1 or 2 for the values 3, 4 or 5. goBack and the back key both just finish the activity.
 */
package com.talvirio.pinyin.englishPractice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class CustomHelpActivity extends AppCompatActivity {

    public TextView titleView;
    public TextView textview1;
    public TextView textview2;
    public TextView textview3;
    public TextView textview4;
    public TextView textview5;
    public TextView textview6;

    /**
     * title[i] and row i of hint1, hint2 and content together form the page for
     * englishPracticeValue 3 + i.
     */
    public String[] title={"新建单词教程","新建作文教程","新建文章教程"};
    /**
     * Column 0 of each row goes to textview1 to textview3, and column 1 goes to textview4 to
     * textview6.
     */
    public String[][] hint1={{"提示：每个单词翻译前面加上#","提示：一行一个单词，前面不用加#，后面不要出现空格"},
            {"提示：下面填写翻译","提示：下面填写内容"},
            {"提示：下面填写翻译","提示：下面填写内容"}};

    public String[][] hint2={{"填写单词翻译（可不填写）","填写单词内容"},
            {"填写作文翻译（可不填写）","填写作文内容"},
            {"填写文章翻译（可不填写）","填写文章内容"}};

    /**
     * The samples show the expected input: in row 0 each translation line starts with # and lines
     * up with one word per line, while rows 1 and 2 pair a Chinese text with its English version.
     */
    public String[][] content={{"#你好\n#关于;对于;目的是;为了;涉及…方面;忙于;从事于;在…到处;在…四处;在…附近;围绕\n#超级\n#学习","hello\nabout\nsuper\nstudy"},
            {"感恩父母。几乎每个孩子都有抱怨自己父母的时候。这是很自然的，因为当人们呆在一起的时间长了之后，他们就会开始有争论。但忽略掉那些不愉快的时间，我们的父母一直都爱着我们。不管我们发生什么事，他们都会支持我们。我们应该感谢他们，试着去理解他们。","Be Grateful to Parents. Almost every child will complain about their parents sometimes. It is natural, because when people stay together for a long time, they will start to have argument. But ignore about the unhappy time, our parents love us all the time. No matter what happen to us, they will stand by our sides. We should be grateful to them and try to understand them."},
            {"成长。一粒微小的玫瑰花籽被植入土壤时，我们并不因它“无根无茎”而加经批评。我们把它当作一粒种子来对待，施与它所需的水分和营养。当它刚刚破土而出时，我们不因它幼稚，发育不良而诋毁它；当出现花蕾时，我们也不因它们不绽放而责备它。在它成长的不同阶段，给予它所需要的照顾。我们会惊喜地目睹整个过程。玫瑰，从一粒种子开始到凋零直到死亡，始终是玫瑰。在它生命里的每时每刻，体内都蕴藏着巨大的潜能。它似乎总是在不断的变化，但是在任何阶段，任何时刻，都是最真实、最完美的。一朵花，在每一个阶段都是相同的，无论是心情绽放的花朵还是含苞欲放的花蕾，都是这朵花--一朵时刻展现自己潜能的花。","Growth. When we plant a rose seed in the earth, we notice it is small, but we do not criticize it as “rootless and stemless”. We treat it as a seed, giving it the water and nourishment required of a seed. When it first shoots up out of the earth, we don’t condemn it as immature and underdeveloped, nor do we criticize the buds for not being open when they appear. We stand in wonder at the process taking place, and give the plant the care it needs at each stage of its development. The rose is a rose from the time it is a seed to the time it dies. Within it, at all times, it contains its whole potential. It seems to be constantly in the process of change: yet at each state, at each moment, it is perfectly all right as it is. A flower is not better when it blooms than when it is merely a bud; at each stage it is the same thing-a flower in the process of expressing its potential."}
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_help);
        // Views are looked up after setContentView, since before it findViewById finds nothing.
        titleView=findViewById(R.id.titleView);
        textview1=findViewById(R.id.textview1);
        textview2=findViewById(R.id.textview2);
        textview3=findViewById(R.id.textview3);
        textview4=findViewById(R.id.textview4);
        textview5=findViewById(R.id.textview5);
        textview6=findViewById(R.id.textview6);
        // Any value other than 3, 4 or 5 leaves the views with whatever text the layout gives
        // them.
        if(EnglishConstants.englishPracticeValue==3){
            titleView.setText(title[0]);
            textview1.setText(hint1[0][0]);
            textview2.setText(hint2[0][0]);
            textview3.setText(content[0][0]);
            textview4.setText(hint1[0][1]);
            textview5.setText(hint2[0][1]);
            textview6.setText(content[0][1]);
        }else if(EnglishConstants.englishPracticeValue==4){
            titleView.setText(title[1]);
            textview1.setText(hint1[1][0]);
            textview2.setText(hint2[1][0]);
            textview3.setText(content[1][0]);
            textview4.setText(hint1[1][1]);
            textview5.setText(hint2[1][1]);
            textview6.setText(content[1][1]);

        }else if(EnglishConstants.englishPracticeValue==5){
            titleView.setText(title[2]);
            textview1.setText(hint1[2][0]);
            textview2.setText(hint2[2][0]);
            textview3.setText(content[2][0]);
            textview4.setText(hint1[2][1]);
            textview5.setText(hint2[2][1]);
            textview6.setText(content[2][1]);
        }
    }

    /**
     * The View argument is not used; the activity simply finishes.
     */
    public void goBack(View v){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here (repeat count 0); repeats from a held key and
        // all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}

/*
 * Shows a leaderboard for either phrases or idioms, chosen by AppConstant.jumpValue, but only for
 * a logged-in user; otherwise it opens the login screen and closes. onCreate sets the orientation,
 * binds the header views and fills in the user's own avatar, name and best count. It then calls
 * setData, which shows a loading dialog and requests the ranking through ApiClient. On success the
 * callback builds the RankAdapter list and finds the user's own place by openid; on failure it
 * shows the empty view with the error. Both paths dismiss the dialog.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.ApiClient;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.User;

import java.util.List;

public class RankActivity extends AppCompatActivity {
    public Activity context;
    public Dialog dialog;
    public RoundedImageView imageView;
    public TextView nameView, rankView, numberView, text, title;
    public int pm = 0;
    public LinearLayout kongView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Without a login the screen redirects and finishes at once, so every view field and the
        // dialog stay null.
        if(!Utils.getLogin(this)){
            Utils.setToast("登录后才能查看排行榜",this);
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }else {
            // 0 requests portrait; any other value requests landscape.
            if (AppConstant.directionValue == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
            context = this;
            dialog = LoadingDialog.getLoadingDialog(this,"加载中...");
            kongView = findViewById(R.id.kongView);
            text = findViewById(R.id.text);
            title = findViewById(R.id.title);
            numberView = findViewById(R.id.numberView);
            imageView = findViewById(R.id.imageView);
            nameView = findViewById(R.id.nameView);
            rankView = findViewById(R.id.rankView);
            setImageView(Utils.getUrl(context));
            nameView.setText(Utils.getName(context));
            //词组排行榜
            if (AppConstant.jumpValue == 0) {
                setData("-number1");
                numberView.setText(Utils.getMostPhrase(context) + "个词组（5分钟）");
                title.setText("词组排行榜");
            } else if (AppConstant.jumpValue == 1) {
                //成语排行榜
                setData("-number2");
                numberView.setText(Utils.getMostIdiom(context) + "个成语（5分钟）");
                title.setText("成语排行榜");
            }
        }


    }


    /**
     * sortValue only selects the ranking type. "-number2" asks for the idiom list ("chengyu"), and
     * any other string, including "-number1", asks for phrases ("cizu"). The same flag tells
     * parseRankRows which count to read, and 100 is passed to ApiClient.rank as the count.
     */
    public void setData(String sortValue) {
        dialog.show();
        // sortValue: "-number1" (phrase) or "-number2" (idiom)
        final boolean isIdiomRank = "-number2".equals(sortValue);
        String rankType = isIdiomRank ? "chengyu" : "cizu";
        ApiClient.rank(context, rankType, 100, new ApiClient.JsonCb() {
            @Override
            public void onSuccess(JsonObject data) {
                final List<User> list = ApiClient.parseRankRows(data, isIdiomRank);

                // The user's place is looked up only when an openid is stored; without one,
                // rankView keeps its layout text. Ranks are 1-based: a match at index 2 shows 3,
                // and no match leaves pm at 0, shown as 无排名.
                if (Utils.getOpenid(context) != null && !Utils.getOpenid(context).equals("")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getOpenid().equals(Utils.getOpenid(context))) {
                            pm = i + 1;
                            break;
                        }
                    }
                    if (pm == 0) rankView.setText("无排名"); else rankView.setText("" + pm);
                }
                // An empty list shows the empty view and never attaches an adapter, so the
                // RecyclerView stays empty.
                if (list.size() == 0) {
                    kongView.setVisibility(View.VISIBLE);
                    text.setText("没有数据！");
                } else {
                    mAdapter = new RankAdapter(RankActivity.this, list);
                    mRecyclerView = findViewById(R.id.re);
                    mRecyclerView.setLayoutManager(UiGrid.manager(RankActivity.this, 1000));
                    mRecyclerView.setAdapter(mAdapter);
                }
                closeDialog();
            }

            @Override
            public void onFailure(String message) {
                // 加载失败时显示空态
                kongView.setVisibility(View.VISIBLE);
                // The server's failure message goes into the empty view, alongside a fixed network
                // toast.
                text.setText("加载失败：" + message);
                Utils.setToast("无法连接服务器，请检查网络", RankActivity.this.context);
                closeDialog();
            }
        });
    }

    /**
     * A null or empty URL shows the default tx avatar directly. Otherwise Picasso shows zw while
     * loading and falls back to tx on error, tagged with this activity.
     */
    private void setImageView(String url) {
        if(url == null){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        }else if(url.equals("")){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        }else{
            Picasso.get()
                    .load(url)
                    .placeholder(R.mipmap.zw)
                    .error(R.mipmap.tx)
                    .fit()
                    .tag(context)
                    .into(imageView);
        }
    }


    /**
     * Dismisses the dialog only if it exists and is showing; any exception from dismiss is printed
     * and swallowed, so the callback still completes.
     */
    private void closeDialog(){
        try{
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the closeDialog check so a dialog still showing at destruction is dismissed. The
        // null check matters when onCreate redirected to login and never created the dialog.
        try{
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void goBack(View view) {
        finish();
    }

    public RecyclerView mRecyclerView;
    public RankAdapter mAdapter;
}

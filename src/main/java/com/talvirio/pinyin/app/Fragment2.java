/*
 * Builds a home tab that shows content counts, links out to three other apps, and gates five study
 * entries behind a feature check. Each study button first writes a navigation index into the
 * shared AppConstant state. It then either shows a HintDialog, whose confirm path opens
 * LoginActivity, or starts the target activity; the three LevelActivity entries also set
 * favoriteName and studyValue first. A block of extra views is hidden based on Utils.getPl and
 * AppConstant.isH. onResume re-applies the isH rule and recomputes AppConstant.isExpired by
 * comparing the stored expiry date with today.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.pinyinBasics.BasicHomeActivity;
import com.talvirio.pinyin.pinyinBasics.LevelActivity;
import com.talvirio.pinyin.pinyinBasics.PracticeHomeActivity;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Fragment2 extends Fragment {
    public RecyclerView mRecyclerView;
    /**
     * moreView and moreTitle are assigned in onCreateView and read again in onResume, so onResume
     * depends on onCreateView having already run for this fragment instance.
     */
    public LinearLayout view1, view2, view3,moreView;
    public TextView moreTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2, container, false);
        TextView CharQuantity = view.findViewById(R.id.textView1);
        TextView WordQuantity = view.findViewById(R.id.textView2);
        TextView IdiomQuantity = view.findViewById(R.id.textView3);
        // The character count is the length of ConstantsResource.chineseChar, so it follows that
        // string's content, while the word and idiom counts are fixed text.
        CharQuantity.setText(ConstantsResource.chineseChar.length()+"个常用汉字");
        WordQuantity.setText("6130个常用词组");
        IdiomQuantity.setText("4599个常用成语");
        (view.findViewById(R.id.view1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device check picks the route. On matching devices the app is reached through
                // a web link shown in a browser chooser; on all others a store page for the
                // package is opened through a market URI.
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/JjeE7v","五笔打字练习");
                }else{
                    // An empty market package means launchAppDetail skips setPackage, so any
                    // installed app that handles market URIs can take the request.
                    launchAppDetail("com.example.wubidazi","");
                }
            }
        });
        (view.findViewById(R.id.view2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/2yE7j2","掌上汉字拼音");
                }else{
                    launchAppDetail("com.example.pinyin","");
                }
            }
        });
        (view.findViewById(R.id.view3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isXiaomiDevice()){
                    openLink(getActivity(),"https://m.malink.cn/s/Yn6VZ3","掌上记忆力训练");
                }else{
                    launchAppDetail("com.nongyao.memory","");
                }
            }
        });
        (view.findViewById(R.id.but1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is written before the access check, so it is already set whether the
                // dialog or the activity follows.
                AppConstant.navigationIndex = 15;
                // When canUseFeature is false a HintDialog is shown instead. Its confirm button
                // opens LoginActivity, and both buttons dismiss the dialog.
                if (!Utils.canUseFeature(getActivity())){
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }else{
                    startActivity(new Intent(getActivity(), BasicHomeActivity.class));
                }
            }
        });
        (view.findViewById(R.id.but2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 16;
                if (!Utils.canUseFeature(getActivity())){
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }else {
                    startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                }
            }
        });
        (view.findViewById(R.id.but4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 17;
                // Unlike the other gated buttons, this one also skips the check when
                // AppConstant.isDebug is true.
                if (!AppConstant.isDebug && !Utils.canUseFeature(getActivity())){
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }else {
                    // The shared values are set before LevelActivity starts. This entry uses
                    // studyValue 0, the word entry uses 1 and the idiom entry uses 2, each with
                    // its own favoriteName.
                    AppConstant.favoriteName = "常用字练习";
                    AppConstant.studyValue = 0;
                    startActivity(new Intent(getActivity(), LevelActivity.class));
                }
            }
        });
        (view.findViewById(R.id.but5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 18;
                if (!Utils.canUseFeature(getActivity())){
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }else {
                    AppConstant.favoriteName = "常用词组练习";
                    AppConstant.studyValue = 1;
                    startActivity(new Intent(getActivity(), LevelActivity.class));
                }
            }
        });
        (view.findViewById(R.id.but6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 19;
                if (!Utils.canUseFeature(getActivity())){
                    final HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }else{
                    AppConstant.favoriteName = "常用成语练习";
                    AppConstant.studyValue = 2;
                    startActivity(new Intent(getActivity(), LevelActivity.class));
                }
            }
        });
        moreView = view.findViewById(R.id.moreView);
        moreTitle = view.findViewById(R.id.moreTitle);
        // The "more" block is hidden when Utils.getPl returns 1 or when AppConstant.isH is set.
        if (Utils.getPl(getActivity())==1){
            // moreView and moreTitle are hidden together, so the section title never stays visible
            // over an empty block.
            moreView.setVisibility(View.GONE);
            moreTitle.setVisibility(View.GONE);
        }
        // This check is independent of the getPl check above, so either condition alone is enough
        // to hide the block.
        if (AppConstant.isH){
            moreView.setVisibility(View.GONE);
            moreTitle.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Builds an ACTION_VIEW intent for the URL. If some activity can handle it, the intent is
     * wrapped in a chooser whose title is a fixed prompt followed by content; otherwise a toast is
     * shown. It is static and takes the activity as a parameter, so it needs no fragment instance.
     */
    public static void openLink(final Activity activity, String url, String content) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Checking resolveActivity first keeps startActivity from throwing
        // ActivityNotFoundException when no app can open the link.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(intent, "选择浏览器下载" + content));
        } else {
            String toast = "没有浏览器提供下载途径";
            Utils.setToast(toast, activity);
        }
    }

    /**
     * Opens the store page for appPkg through a market details URI. A null or empty appPkg returns
     * with no action. A non-empty marketPkg limits the intent to that store app. Any exception,
     * such as no app handling market URIs, is caught and printed, so the click then has no visible
     * effect.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // FLAG_ACTIVITY_NEW_TASK launches the store in its own task rather than stacking it on
            // this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Expiry is recomputed on every resume, so AppConstant.isExpired tracks the date change
        // while the app stays open.
        getVipData();
        // isH keeps the views hidden that onCreateView hid.
        if (AppConstant.isH){
            moreView.setVisibility(View.GONE);
            moreTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Works only when the expiry month is not 100 and the stored expiry date is not "0". Both
     * dates are reduced to yyyyMMdd integers by stripping dashes, which makes numeric order match
     * calendar order for the same format. If parsing fails, the value stays 0.
     */
    public void getVipData() {
        if ((Utils.getExpireMonth(getActivity()) != 100) && (!(Utils.getExpireDate(getActivity()).equals("0")))) {
            long oldDate = 0;
            try {
                oldDate = Long.parseLong(Utils.getExpireDate(getActivity()).replace("-", ""));
            } catch (NumberFormatException e) {
            }
            long newDate = 0;
            try {
                newDate = Long.parseLong((getNewDate()).replace("-", ""));
            } catch (NumberFormatException e) {
            }
            if (!(Utils.getExpireDate(getActivity()).equals("0"))){
                // A difference of zero or less means today is on or before the expiry date. If
                // today equals the expiry date, the difference is 0 and isExpired is false. If the
                // stored date fails to parse, oldDate is 0, the difference is positive and
                // isExpired is true.
                if (newDate - oldDate <= 0) {
                    AppConstant.isExpired = false;
                } else {
                    AppConstant.isExpired = true;
                }
            }
        }
    }

    /**
     * Returns today's date in the device's default time zone. The fixed locale yields ASCII
     * digits, so the dash-stripped result always parses with Long.parseLong in getVipData.
     */
    public String getNewDate() {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //获取当前时间并用指定格式格式化此时间
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * True when either Build.MANUFACTURER or Build.BRAND contains a fixed lowercase marker,
     * compared after lowercasing. The null checks let a missing field count as no match instead of
     * throwing.
     */
    public boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return (manufacturer != null && manufacturer.toLowerCase().contains("xiaomi")) ||
                (brand != null && brand.toLowerCase().contains("xiaomi"));
    }
}

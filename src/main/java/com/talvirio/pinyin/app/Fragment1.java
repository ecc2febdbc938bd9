/*
 * Builds a home screen of practice entries. onCreateView inflates the layout and wires one click
 * listener per entry, plus a dialog that picks and stores the typing sound. Each entry writes
 * static fields on AppConstant, ConstantsResource or EnglishConstants and then starts its activity
 * with an Intent that carries no extras, so those fields are how the choice reaches the next
 * screen. Entries are gated by Utils.canUseFeature, and some also by AppConstant.isDebug; a
 * refused tap shows a HintDialog that can open LoginActivity. On every onResume,
 * AppConstant.isExpired is worked out again from the stored expiry date and today's date.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.englishPractice.EnglishArticleCatalogueActivity;
import com.talvirio.pinyin.englishPractice.EnglishCompositionListActivity;
import com.talvirio.pinyin.englishPractice.EnglishConstants;
import com.talvirio.pinyin.englishPractice.EnglishCustomHomeActivity;
import com.talvirio.pinyin.englishPractice.EnglishWordListActivity;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fields below are filled in onCreateView and stay null until it runs. The anonymous listeners
 * hold this fragment and call getActivity() only when tapped.
 */
public class Fragment1 extends Fragment {

    /**
     * Entry that opens the typing-sound dialog, which is built fresh on every tap.
     */
    public TextView voiceView;
    /**
     * Last sound dialog created; each tap on voiceView replaces it with a new instance.
     */
    public AlertDialog alertDialog;
    /**
     * Sound position picked in the dialog, shared by the list listener and the confirm button. It
     * is reloaded from storage each time the dialog opens, so a cancelled pick never carries over
     * to the next opening.
     */
    public int value = 0;
    public LinearLayout pinyinView;
    /**
     * Practice entries a1 to a8, b1 to b4, c1 and c2, each with its own listener below that sets a
     * distinct AppConstant.navigationIndex.
     */
    public LinearLayout fragment1_but_a1;
    public LinearLayout fragment1_but_a2;
    public LinearLayout fragment1_but_a3;
    public LinearLayout fragment1_but_a4;
    public LinearLayout fragment1_but_a5;
    public LinearLayout fragment1_but_a6;
    public LinearLayout fragment1_but_a7;
    public LinearLayout fragment1_but_a8;
    public LinearLayout fragment1_but_b1;
    public LinearLayout fragment1_but_b2;
    public LinearLayout fragment1_but_b3;
    public LinearLayout fragment1_but_b4;
    public LinearLayout fragment1_but_c1;
    public LinearLayout fragment1_but_c2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment1, container, false);
        voiceView = view.findViewById(R.id.voiceView);
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择打字音效");
                // Confirm without a tap keeps the checked, stored sound.
                value = Utils.getVoice(getActivity());
                // Six entries at positions 0 to 5. The position is what gets stored, and position
                // 0 is the only one that plays no sample when picked.
                String[] list = new String[]{"静音", "音效1", "音效2", "音效3", "音效4", "音效5"};
                // The stored sound position is passed as the checked item, so the list opens with
                // the saved choice marked.
                builder.setSingleChoiceItems(list, Utils.getVoice(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Picking an item only previews and records it in value; nothing is
                        // written until the positive button is pressed.
                        value = i;
                        if (i != 0) {
                            try {
                                // SoundPool.play arguments are the sound id for this position,
                                // left and right volume 1, priority 0, loop 0 (play once) and rate
                                // 1 (normal speed). Any exception while looking up or playing the
                                // sample is printed and ignored, so value still holds the new
                                // position.
                                MyApplication.mSoundPool.play(MyApplication.soundID.get(i), 1, 1, 0, 0, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This is the only path that persists the choice.
                        Utils.setVoice(value, getActivity());
                        dialogInterface.dismiss();
                    }
                });
                // Cancel drops value; the next opening reloads it from storage anyway.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog = builder.create();
                // Back-press and outside-touch cancelling are both off, so the dialog closes only
                // through its two buttons, and each button dismisses it explicitly.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
        pinyinView = view.findViewById(R.id.pinyinView);
        pinyinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigationIndex is set before the feature check, here and in every entry below,
                // so a refused tap still changes it.
                AppConstant.navigationIndex = -1;
                // This entry has no isDebug bypass, unlike a1, a4, a5, b1, c1 and c2.
                if (Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), PinyinSearchActivity.class);
                    startActivity(intent);
                } else {
                    // On a refused tap, HintDialog reports through its close listener: flag true
                    // starts LoginActivity and then dismisses, and false only dismisses. Every
                    // entry below repeats this same handler.
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a1 = view.findViewById(R.id.fragment1_but_a1);
        fragment1_but_a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 7 go to entries a1 to a8, and 9 to 14 go to b1 through c2;
                // pinyinView uses -1. No entry in this fragment sets 8.
                AppConstant.navigationIndex = 0;
                // When AppConstant.isDebug is true the || short-circuits, so canUseFeature is not
                // called and the entry always opens.
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    // The type string is both the filter for the stored IndexData row and the
                    // value left in ConstantsResource.type for the next screen.
                    ConstantsResource.type = "词组";
                    // The query can return several rows for one type, but only the first is read.
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        // A stored "-1" means a row exists but no position has been recorded, and
                        // it starts the list at 0. Any other stored value must parse as an int and
                        // is used as is; for example, a row holding "12" makes AppConstant.index
                        // 12.
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        // First visit for this type: a row with "-1" is created and the
                        // position starts at index 0, as a stored "-1" does.
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        // Once saved, the row is found on the next tap of this entry, which then
                        // takes the lookup branch above.
                        indexData.save();
                    }

                    // The Intent carries no extras, so the type and index set above travel only in
                    // static fields.
                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a2 = view.findViewById(R.id.fragment1_but_a2);
        fragment1_but_a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as a1 with type 成语, but with no isDebug bypass.
                AppConstant.navigationIndex = 1;
                if (Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "成语";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a3 = view.findViewById(R.id.fragment1_but_a3);
        fragment1_but_a3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as a1 with type 名言, again with no isDebug bypass.
                AppConstant.navigationIndex = 2;
                if (Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "名言";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a4 = view.findViewById(R.id.fragment1_but_a4);
        fragment1_but_a4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as a1 with type 古诗; like a1, it opens without the feature check
                // when isDebug is true.
                AppConstant.navigationIndex = 3;
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "古诗";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a5 = view.findViewById(R.id.fragment1_but_a5);
        fragment1_but_a5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same restore as a1 with type 文言文, and also open when isDebug is true.
                AppConstant.navigationIndex = 4;
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "文言文";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a6 = view.findViewById(R.id.fragment1_but_a6);
        fragment1_but_a6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same restore as a1 with type 文章, with no isDebug bypass.
                AppConstant.navigationIndex = 5;
                if (Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "文章";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a7 = view.findViewById(R.id.fragment1_but_a7);
        fragment1_but_a7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This entry sets a type but does no IndexData lookup. It leaves AppConstant.index
                // at whatever value the previous entry stored, then opens KeyboardDrillActivity.
                AppConstant.navigationIndex = 6;
                if (Utils.canUseFeature(getActivity())) {
                    ConstantsResource.type = "国内";
                    Intent intent = new Intent(getContext(), KeyboardDrillActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_a8 = view.findViewById(R.id.fragment1_but_a8);
        fragment1_but_a8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 7;
                if (Utils.canUseFeature(getActivity())) {
                    // Same restore as a1 with type 文章自定义. Because the type strings differ, its
                    // position lives in a separate row from 文章.
                    ConstantsResource.type = "文章自定义";
                    List<IndexData> list = Db.where("type=?", ConstantsResource.type).find(IndexData.class);
                    if (list!=null&&!list.isEmpty()){
                        if (Integer.parseInt(list.get(0).getIndex())==-1){
                            AppConstant.index=0;
                        }else{
                            AppConstant.index = Integer.parseInt(list.get(0).getIndex());
                        }
                    }else{
                        AppConstant.index=0;
                        IndexData indexData=new IndexData();
                        indexData.setIndex("-1");
                        indexData.setType(ConstantsResource.type);
                        indexData.save();
                    }

                    Intent intent = new Intent(getContext(), TypingCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_b1 = view.findViewById(R.id.fragment1_but_b1);
        fragment1_but_b1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the English word list directly and sets no type or index, so
                // ConstantsResource.type keeps the last value another entry wrote. It is open when
                // isDebug is true.
                AppConstant.navigationIndex = 9;
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), EnglishWordListActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_b2 = view.findViewById(R.id.fragment1_but_b2);
        fragment1_but_b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the English composition list; there is no isDebug bypass and no type or
                // index is set.
                AppConstant.navigationIndex = 10;
                if (Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), EnglishCompositionListActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_b3 = view.findViewById(R.id.fragment1_but_b3);
        fragment1_but_b3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 11;
                if (Utils.canUseFeature(getActivity())) {
                    // Sets the English practice value to 6 and resets the catalogue position to 0
                    // on every tap. The catalogue therefore starts from these values rather than
                    // from whatever an earlier visit left in these statics.
                    EnglishConstants.englishPracticeValue = 6;
                    EnglishConstants.englishArticleCatalogueIndex = 0;
                    Intent intent = new Intent(getContext(), EnglishArticleCatalogueActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_b4 = view.findViewById(R.id.fragment1_but_b4);
        fragment1_but_b4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the English custom home screen behind the feature check alone.
                AppConstant.navigationIndex = 12;
                if (Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), EnglishCustomHomeActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_c1 = view.findViewById(R.id.fragment1_but_c1);
        fragment1_but_c1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the fingering catalogue, and is open when isDebug is true.
                AppConstant.navigationIndex = 13;
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), FingeringCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        fragment1_but_c2 = view.findViewById(R.id.fragment1_but_c2);
        fragment1_but_c2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstant.navigationIndex = 14;
                // favoriteName is set before the check, so it changes even when the tap is
                // refused.
                AppConstant.favoriteName = "拼音练习";
                if (AppConstant.isDebug || Utils.canUseFeature(getActivity())) {
                    Intent intent = new Intent(getContext(), SyllableCatalogActivity.class);
                    startActivity(intent);
                } else {
                    new HintDialog(getActivity(), R.style.dialog, new HintDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });
        // Every listener is attached before the view is returned. If a layout lacks one of these
        // ids, findViewById returns null and the matching setOnClickListener call throws.
        return view;
    }

    @Override
    public void onResume() {
        // getVipData runs on every resume, so isExpired is worked out again each time the fragment
        // returns to the front.
        super.onResume();
        getVipData();
    }

    /**
     * Sets AppConstant.isExpired by comparing the stored expiry date with today's date. When
     * getExpireMonth returns 100, or the stored date is "0", isExpired keeps its previous value.
     */
    public void getVipData() {
        if (Utils.getExpireMonth(getActivity()) != 100) {
            if (!Utils.getExpireDate(getActivity()).equals("0")) {
                // Both dates become yyyyMMdd numbers once the hyphens are dropped. For a stored
                // date in the same yyyy-MM-dd form, year, month and day are fixed width and zero
                // padded, so a later day always gives a larger number.
                long date1 = 0, date2 = 0;
                try {
                     // If the stored date does not parse, date1 stays 0; any parsed today is then
                     // greater, so the user counts as expired.
                     date1 = Long.parseLong(Utils.getExpireDate(getActivity()).replace("-", ""));
                } catch (java.lang.NumberFormatException ignored) {

                }
                try {
                     // If today's date does not parse, date2 stays 0 and the difference cannot be
                     // positive, so isExpired becomes false.
                     date2 = Long.parseLong(getNewDate().replace("-", ""));
                }catch (java.lang.NumberFormatException ignored){

                }

                if (!Utils.getExpireDate(getActivity()).equals("0")) {
                    // The comparison is strictly greater. On the expiry day itself the difference
                    // is 0 and isExpired is false; from the next day on it is positive and true.
                    // The difference is not a day count; only its sign is used.
                    if (date2 - date1 > 0) {
                        AppConstant.isExpired = true;
                    } else {
                        AppConstant.isExpired = false;
                    }
                }
            }
        }


    }

    public String getNewDate() {
        // Locale.CHINA gives ASCII digits, so the hyphen-stripped result parses as a long. The
        // date is taken in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date time = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(time);//从date中获取日期
    }
}

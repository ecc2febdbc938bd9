/*
 * Hosts the app's four-tab home screen and its update flow. onCreate builds four fragments and a
 * bottom bar whose menu item ids 0 to 3 serve as fragment-list indices, badge keys and icon-array
 * indices. switchTab and applyTab keep currentTab, the shown fragment and the icons in step, and
 * currentTab survives recreation through the saved-state bundle. When AppConstant holds update
 * flags, setUpdateDialog compares the offered version code with the installed one and routes to an
 * in-app DownloadManager download, a browser or an app store. A completed download is handed to
 * the installer through a FileProvider URI.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.talvirio.pinyin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    public Activity mContext;

    public DownloadManager mDownloadManager;
    public BottomNavigationView navigationBar;
    /**
     * tabText, normalIcon and selectIcon are read with the same index. buildNavigationBar loops
     * over tabText and updateTabIcons loops over fragments, so all four sizes must match.
     */
    public String[] tabText = {"首页", "学习", "挑战", "我的"};
    public int[] normalIcon = {R.mipmap.a1, R.mipmap.b1, R.mipmap.c1, R.mipmap.d1};
    public int[] selectIcon = {R.mipmap.a, R.mipmap.b, R.mipmap.c, R.mipmap.d};
    public List<Fragment> fragments = new ArrayList<>();
    public int currentTab = 0;
    /**
     * Set only while applyTab runs, so the listener fired by setSelectedItemId does not make
     * switchTab replace the fragment a second time.
     */
    private boolean applyingTab = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        // Read before buildNavigationBar, because that method ends with applyTab(currentTab).
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab", 0);
        }
        navigationBar = findViewById(R.id.navigationBar);
        fragments.add(new Fragment1());
        fragments.add(new Fragment2());
        fragments.add(new Fragment3());
        fragments.add(new Fragment4());
        buildNavigationBar();
        if(!Utils.getHideMsg(mContext)){
            // The badge on menu item 3 needs hide-message off, getExpireMonth other than 0 or 100,
            // and xuValue other than "0"; onResume removes it once hide-message is on.
            if(Utils.getExpireMonth(mContext)!=0 && Utils.getExpireMonth(mContext)!=100 && !AppConstant.xuValue.equals("0")){
                setBadge(3, 1);
            }
        }
        AppConstant.hContext = this;
        // Any value other than -2 suppresses the no-new-version toast, so the launch-time check
        // below stays silent when there is no update.
        AppConstant.clickValue = -1;
        // Both flags must be non-null because they are unboxed into setUpdateDialog's boolean
        // parameters.
        if(AppConstant.isUp!=null && AppConstant.isUpForce!=null){
            setUpdateDialog(AppConstant.isUp,AppConstant.isUpForce,AppConstant.upType,AppConstant.upVersion,AppConstant.upName,AppConstant.upText,AppConstant.upUrl);
        }
        AppConstant.homeContext = this;
        isPad(mContext);
        setAd();
        showRewardTipOnce();
    }

    public void setAd(){
        
    }





    /**
     * Computes the diagonal in inches from pixels over dpi on each axis. For example, 1200x1920 px
     * at 240 dpi gives 5 by 8 inches, sqrt(25 + 64) ≈ 9.43, which is at least 7.5, so the result
     * is true. The result is also stored in AppConstant.isPad.
     */
    public boolean isPad(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
        double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        AppConstant.isPad = screenInches >= 7.5;
        return AppConstant.isPad;
    }






    /**
     * upType "1" downloads inside the app, "2" opens upUrl in a browser, and any other value opens
     * the store page for AppConstant.appPkg.
     */
    public void setUpdateDialog(boolean isUp, boolean isUpForce, final String upType, int upVersion, String upName, final String upText, final String upUrl){
        if(isUpdate(isUp,upVersion)){
            String upTypes;
            if(upType.equals("1")){
                upTypes="下载新版";
            }else if(upType.equals("2")){
                upTypes="去浏览器下载新版";
            }else {
                upTypes="去应用商店下载新版";
            }

            new AlertDialog.Builder(this)
                    .setTitle("发现新版本")
                    .setMessage(""+upText)
                    .setCancelable(false)
                    .setNegativeButton(isUpForce?"":"取消",null)
                    .setPositiveButton(upTypes, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int which){
                            if(upType.equals("1")){
                                Download(upUrl);
                            }else if(upType.equals("2")){
                                liulanqi(upUrl);
                            }else {
                                launchAppDetail(AppConstant.appPkg,"");
                            }
                        }
                    }).show();
        }else if(AppConstant.clickValue==-2){
            Utils.setToast("没有新版本", mContext);
        }
    }
    public void liulanqi(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    public void launchAppDetail(String appPkg, String marketPkg){
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True only when isUp is set and the offered code is higher. For example, installed 12 and
     * offered 13 gives true; offered 12 gives false.
     */
    public boolean isUpdate(boolean isUp, int upVersion){
        return isUp && upVersion > getAppVersionCode(this);
    }



    /**
     * Id of the last enqueued download; checkStatus queries only this id.
     */
    public long downloadId;
    public void Download(String url){
        // The three random characters give each download its own file name. installAPK rebuilds
        // the same path from upApkName, so this field must not change between enqueue and install.
        AppConstant.upApkName = AppConstant.upIndexName + RandomGenerator.generateRandomAlphaNumeric(3);
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request resquest = new DownloadManager.Request(Uri.parse(url));
        resquest.setAllowedOverRoaming(false);//不允许使用漫游网络
        resquest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConstant.upApkName + ".apk");

        // 3 is NETWORK_MOBILE (1) combined with NETWORK_WIFI (2).
        resquest.setAllowedNetworkTypes(3);
        resquest.setMimeType("application/vnd.android.package-archive");
        //设置出现在系统的下载管理器的可见与不可见
        resquest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        resquest.setTitle(getAppName(this));//下载任务标题
        resquest.setDescription("正在下载中...");//描述，可以为空
        resquest.setVisibleInDownloadsUi(true);
        downloadId = mDownloadManager.enqueue(resquest);//加入下载队列，返回id值
        // Registered after every enqueue. ACTION_DOWNLOAD_COMPLETE is sent for each finished
        // download, so checkStatus filters by downloadId.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    public void installAPK(){
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConstant.upApkName + ".apk");
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider declared for this package; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(this,this.getPackageName() + ".BmobUpdateFileProvider",apkFile);//包名
        // Lets the installer read the content URI, since the file is not passed as a raw path.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(install);
    }

    public void checkStatus(){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mDownloadManager.query(query);
        // With no row for the id, for example a removed download, nothing happens. States other
        // than success or failure are ignored.
        if(c.moveToFirst()){
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if(status== DownloadManager.STATUS_SUCCESSFUL){
                installAPK();
            }else if(status==DownloadManager.STATUS_FAILED){
                Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
        c.close();
    }
    /**
     * Returns 0 when the package lookup fails, which makes isUpdate treat any positive offered
     * version as newer.
     */
    public long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long code includes versionCodeMajor in its high 32 bits; older
            // releases expose only the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }
    public String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource. getString
            // then throws, and the fallback name is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知";
    }










    @Override
    public void onResume() {
        super.onResume();
        if (Utils.getHideMsg(mContext)&&navigationBar!=null) {
            setBadge(3, 0);
        }
        // Menu item 2's badge is only removed here, when Utils.getJy or Utils.getDdd returns 1;
        // afterwards 1 is recorded through Utils.setDdd.
        if (Utils.getJy(this)==1 || Utils.getDdd(mContext)==1){
            setBadge(2, 0);
        }
        Utils.setDdd(1,mContext);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity and ends the process; repeats from a
        // held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0) {
            finish();
            System.exit(0);
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only once a download was started; without one there is none.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void buildNavigationBar() {
        navigationBar.getMenu().clear();
        // Each item gets id and order i, which is why switchTab can use getItemId() directly as a
        // fragment index.
        for (int i = 0; i < tabText.length; i++) {
            MenuItem item = navigationBar.getMenu().add(0, i, i, tabText[i]);
            item.setIcon(ContextCompat.getDrawable(this, normalIcon[i]));
        }
        navigationBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switchTab(item.getItemId());
                return true;
            }
        });
        applyTab(currentTab);
    }

    private void switchTab(int index) {
        // Ignores the re-entrant call from applyTab and any id outside the fragment list.
        if (applyingTab || index < 0 || index >= fragments.size()) {
            return;
        }
        currentTab = index;
        replaceFragment(index);
        updateTabIcons(index);
    }

    /**
     * An out-of-range index falls back to the first tab; for example, a saved currentTab of 5
     * shows tab 0. The finally block clears the guard even if a step throws.
     */
    private void applyTab(int index) {
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }
        applyingTab = true;
        try {
            currentTab = index;
            replaceFragment(index);
            updateTabIcons(index);
            navigationBar.setSelectedItemId(index);
        } finally {
            applyingTab = false;
        }
    }

    private void replaceFragment(int index) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragments.get(index))
                .commitAllowingStateLoss();
    }

    private void updateTabIcons(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            int icon = normalIcon[i];
            if (i == index) {
                icon = selectIcon[i];
            }
            MenuItem item = navigationBar.getMenu().findItem(i);
            if (item != null) {
                item.setIcon(ContextCompat.getDrawable(this, icon));
            }
        }
    }

    /**
     * The flag is written before the delayed dialog runs. If the activity finishes within the 600
     * ms delay, the tip is skipped and never offered again.
     */
    private void showRewardTipOnce() {
        SharedPreferences sp = getSharedPreferences(
                "reward_tip",
                MODE_PRIVATE
        );

        if (sp.getBoolean("shown", false)) {
            return;
        }

        sp.edit().putBoolean("shown", true).apply();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                new RewardDialog(HomeActivity.this).show();
            }
        }, 600);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // currentTab was already read from the bundle in onCreate. Re-applying it here shows that
        // tab after the restored state is in place.
        if (navigationBar != null) {
            applyTab(currentTab);
        }
    }

    /**
     * tabPosition is a menu item id, which equals the tab index here. A count of zero or less
     * removes the badge instead of showing 0.
     */
    private void setBadge(int tabPosition, int unreadCount) {
        if (navigationBar == null) {
            return;
        }
        if (unreadCount <= 0) {
            navigationBar.removeBadge(tabPosition);
            return;
        }
        BadgeDrawable badge = navigationBar.getOrCreateBadge(tabPosition);
        badge.setNumber(unreadCount);
    }

}

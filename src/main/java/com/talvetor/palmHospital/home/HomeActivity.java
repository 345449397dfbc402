/*
 * Main screen with a sliding left menu, a pull-to-refresh scroll area, home content in
 * HomeFragment and the hospital image at the top. onCreate builds the views, adds or finds the
 * home and menu fragments by tag, and runs UpdateDialogTask. It starts push messaging when
 * XmppManager reports a nonzero account status. Back closes an open menu first; otherwise leaving
 * needs two presses, and the first one shows a hint and schedules a 2-second timer task. A new
 * intent carrying errorCode -4 opens a dialog that cannot be cancelled.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.image.loader.ImageLoader;
import com.google.inject.Inject;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.view.OnHeaderRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView2;
import com.talvetor.server.api.ServerApi;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity implements
        View.OnClickListener, OnHeaderRefreshListener {
    @Inject
    Application application;

    private SlidingMenu slidingMenu;
    private PullToRefreshView2 refreshView;
    ScrollView scrollView;

    private View menuLayout;
    private ImageView hospitalImage;

    /**
     * Package-visible. onActivityResult calls its refresh after request 1954 returns RESULT_OK.
     */
    LeftMenuFragment leftMenuFragment;

    private HomeFragment homeFragment;

    @Inject
    ServerApi serverApi;

    private static final String TAG_HOME_FRAGMENT = "tag_homefragment";
    private static final String TAG_LEFT_MENU_FRAGMENT = "tag_leftmenufragment";

    List<ImageView> imageViews = new ArrayList<ImageView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupHomeFragment(savedInstanceState);
        setupSlidingMenu(savedInstanceState);
        new UpdateDialogTask(this, this).execute();
        startXmppIfNeeded();
    }

    private void initViews() {
        setContentView(R.layout.home_activity);
        hospitalImage = (ImageView) findViewById(R.id.iv_hospitals);
        menuLayout = findViewById(R.id.iv_menu_layout);
        menuLayout.setOnClickListener(HomeActivity.this);
        scrollView = (ScrollView) findViewById(R.id.home_scroll);
        // Posted to the view's message queue, so it runs after onCreate finishes instead of during
        // view setup.
        scrollView.post(new ScrollResetRunnable(this));

        refreshView = (PullToRefreshView2) findViewById(R.id.pullToRefresh);
        refreshView.setOnHeaderRefreshListener(this);
    }

    private void setupHomeFragment(Bundle savedInstanceState) {
        // On a fresh start the fragment is created and tagged. On recreation the fragment manager
        // has already restored it, so it is looked up by the same tag to keep homeFragment
        // pointing at the live instance.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, homeFragment,
                            TAG_HOME_FRAGMENT).commit();
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAG_HOME_FRAGMENT);
        }
    }

    private void setupSlidingMenu(Bundle savedInstanceState) {
        // 设置左侧滑动菜单
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0f);
        // Sets the behind view that holds R.id.menu_frame, so it must come before the menu
        // fragment is placed into that container below.
        setBehindContentView(R.layout.menu_frame);

        if (savedInstanceState == null) {
            leftMenuFragment = new LeftMenuFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame, leftMenuFragment, TAG_LEFT_MENU_FRAGMENT)
                    .commit();
        } else {
            leftMenuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentByTag(TAG_LEFT_MENU_FRAGMENT);
        }

        slidingMenu.setBehindCanvasTransformer(new EmptyDrawListener(this));
        slidingMenu.setBehindScrollScale(1.0f);
        slidingMenu.setAboveCanvasTransformer(new ScaleDrawListener(this));
    }

    /**
     * Returns false whether or not the push service was started.
     */
    private boolean startXmppIfNeeded() {
        if (XmppManager.getAccountStatus(this) != 0) {
            XmppManager.startPushService(this);
            XmppManager.connect(this);
        }
        return false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first started the activity.
        setIntent(intent);
        // -4: the installed version is below the lowest supported one
        if (intent.getIntExtra("errorCode", 0) == -4) {
            showVersionDialog();
        }

    }

    /*******
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_layout:// 侧滑图标
                slidingMenu.toggle();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 789 toasts the returned card string whenever data is present, whatever the
        // result code. Request 1954 refreshes the menu only on RESULT_OK.
        if (requestCode == 789 && data != null) {
            com.talvetor.common.util.ToastUtils
                    .showToast(this, data.getStringExtra("card"));
        } else if (requestCode == 1954 && resultCode == RESULT_OK) {
            leftMenuFragment.refresh();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Opens the system search with no initial query and an empty app data bundle, and returns
        // true so the request counts as handled.
        startSearch(null, false, new Bundle(), false);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open menu comes first: the back press only closes it.
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent();
            } else {
                // The first press sets exitPending, shows the hint and schedules exitTask after
                // 2000 ms. A press while exitPending is still true clears the image loader cache
                // and finishes the activity.
                if (!exitPending) {
                    exitPending = true;
                    Toast.makeText(this, getString(R.string.another_time_to_exit), Toast.LENGTH_SHORT).show();
                    if (!timerStarted) {
                        exitTimer.schedule(exitTask, 2000);
                    }
                } else {
                    Log.e("XXX", "退出");
                    ImageLoader.getInstance(this).clearCache();
                    finish();
                }
            }
        } else {
            res = super.onKeyUp(keyCode, event);
        }
        return res;
    }


    /**
     * State for the double-press exit, read and set in onKeyUp. HomeTimerTask is built with this
     * activity and is what exitTimer runs after the delay.
     */
    Boolean exitPending = false;
    Boolean timerStarted = false;
    Timer exitTimer = new Timer();
    TimerTask exitTask = new HomeTimerTask(this);

    @Override
    public void onHeaderRefresh(PullToRefreshView2 view) {
        // Ends the pull-to-refresh animation at once. No data is reloaded here.
        refreshView.onHeaderRefreshComplete();
    }


    private void showVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.lowest_version_message);
        // Not cancelable, so the dialog can only be closed through its update or close button.
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new UpdateCheckClickListener(this));
        builder.setNegativeButton("关闭", new ExitClickListener2(this));
        builder.create().show();
    }


    /**
     * Loads the image at url into hospitalImage asynchronously, applying the head mask processor
     * from ImageProcessorCache.
     */
    public void loadHospitalImage(String url) {
        ImageLoader.getInstance(this).loadAsync(url, hospitalImage,
                ImageProcessorCache.getHeadMaskProcessor(this));
    }

    @Override
    protected void onDestroy() {
        // After the activity is destroyed, the auth token held by the application is set to null.
        super.onDestroy();
        ((PalmHospitalApplication) application).setAuthToken((String) null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // lastHospitalDetail is a static field of the application class. When it is set, it is
        // passed to setHospitalDetail on every resume.
        if (PalmHospitalApplication.lastHospitalDetail != null) {
            PalmHospitalApplication papp = ((PalmHospitalApplication) application);
            papp.setHospitalDetail(PalmHospitalApplication.lastHospitalDetail);
        }

        ((PalmHospitalApplication) application).setAuthToken("YOUR_AUTH_TOKEN");
    }
}

/*
 * Splash screen that fades and slides the hospital name in, then after two seconds lets
 * WelcomeHandler set the hospital header and start SubHospitalListTask. When loading fails,
 * showErrorDialog offers an exit button and, depending on the error, a download or retry button
 * handled by the small listener classes of this package.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

public class WelcomeActivity extends BaseActivity {
	@Inject Application mApplication;
	@Inject
	ServerApi mStub;
	/**
	 * Built during construction, so the handler uses the looper of the thread creating the
	 * activity, the main thread.
	 */
	private Handler welcomeHandler = new WelcomeHandler(WelcomeActivity.this);
	private View hospitalNameView;
	private RelativeLayout rootLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_welcome_activity);
        showWelcomeAnimation();
		// WelcomeHandler ignores the message itself; only the 2000 ms delay matters, and it
		// outlasts the 1000 ms animation.
		welcomeHandler.sendEmptyMessageDelayed(0, 2000);
	}

	private void showWelcomeAnimation() {
		DisplayMetrics dm = new DisplayMetrics();
	       getWindowManager().getDefaultDisplay().getMetrics(dm);
	       int screenWidth = dm.widthPixels;
	       int screenHeight = dm.heightPixels;

	    rootLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		hospitalNameView = LayoutInflater.from(this).inflate(R.layout.welcome_hospital_name, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		hospitalNameView.setLayoutParams(lp);
		rootLayout.addView(hospitalNameView);

	    //渐变展示启动屏
	    AlphaAnimation aa = new AlphaAnimation(0.0f,1.0f);
	    aa.setDuration(1000);
	    aa.setFillAfter(true);
	    // No horizontal move; vertically the view goes from 60% to 50% of the screen height, for
	    // example from 1152 to 960 px on a 1920 px screen, while fading in over the same second.
	    TranslateAnimation tm=new TranslateAnimation(screenWidth*0.0f,screenWidth*0.0f,screenHeight*0.6f,screenHeight*0.5f);
	    tm.setDuration(1000);
        tm.setFillAfter(true);
        // With false each animation keeps its own interpolator; fill-after on the set keeps the
        // view at its final spot and full opacity.
        AnimationSet set=new AnimationSet(false);
        set.addAnimation(aa);
        set.setFillAfter(true);
        set.addAnimation(tm);
        hospitalNameView.startAnimation(set);
	}

	public void showErrorDialog(Exception e) {
		String cause = ErrorMessageUtil.getErrorMessage(e);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tishi))
                .setMessage(cause)
                .setNegativeButton(R.string.exit, new ExitClickListener(this));
        // Server code -4 gets a download button instead of retry; other failures of this type
        // retry through RetryClickListener and any other exception through
        // RetryFallbackClickListener.
        if (e instanceof OperationFailedException) {
                int code = ((OperationFailedException) e).getCode();
                if (code == -4) {
                        builder.setPositiveButton(R.string.btn_download, new DownloadClickListener(this));
                } else {
                        builder.setPositiveButton(R.string.retry, new RetryClickListener(this));
                }
        } else {
                builder.setPositiveButton(R.string.retry, new RetryFallbackClickListener(this));
        }

        builder.create().show();
	}
}

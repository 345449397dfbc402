/*
 * Builds the home screen: an image banner sized to three quarters of the screen width above a grid
 * of feature buttons, three per row, generated from the home_buttons string array. The banner
 * gallery is wired to the helper adapter and listener classes, which reach back into the
 * package-private fields here (bannerItems, currentPosition, gallery, handler, galleryHintLayout).
 * Auto-scroll runs through one handler. It is started on onStart, on each selection and on touch
 * release, and stopped on onStop and on touch down. Each button carries its string resource id as
 * a tag, and onButtonClicked dispatches on that id, checking login and real-name verification
 * before the personal features open.
 */
package com.talvetor.palmHospital.home;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.push.stub.PushStub;
import com.talvetor.palm.wuhantongji.push.stub.StorageStub;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.healthFitness.FitnessActivity;
import com.talvetor.palmHospital.healthInformation.HealthConsultActivity;
import com.talvetor.palmHospital.intelligentDiagnose.OrganChooseActivity;
import com.talvetor.palmHospital.me.report.ReportChoosePeopleActivity2;
import com.talvetor.palmHospital.navigation.JiuZhenProcessActivity;
import com.talvetor.palmHospital.prescription.PrescriptionContactActivity;
import com.talvetor.palmHospital.request.ServerCallTask;
import com.talvetor.palmHospital.survey.SurveyActivity;
import com.talvetor.palmHospital.view.NewGallery;
import com.talvetor.palmHospital.waittingDiagnose.WaitingClinicActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Article;
import com.talvetor.server.entity.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Cast to PalmHospitalApplication in onButtonClicked to read the stored PersonalInfo.
     */
    @Inject
    private Application application;
    /**
     * Parallel lists: index i holds the string id and the icon drawable id of the i-th
     * home_buttons entry.
     */
    private List<Integer> buttonTextIds;
    private List<Integer> buttonIconIds;
    private RelativeLayout bannerLayout;
    private LinearLayout containerLayout;
    BannerAdapter bannerAdapter;
    NewGallery gallery;
    /**
     * Shared with BannerAdapter and the gallery listeners, which map their positions into it by
     * modulo.
     */
    List<Article> bannerItems = new ArrayList<Article>();
    /**
     * Raw selected position in the endless gallery, not an article index. BannerAutoScroll selects
     * the one after it.
     */
    int currentPosition;
    LinearLayout galleryHintLayout;
    private LinearLayout pointBlockLayout;
    private TextView bannerText;
    private int screenWidth;

    @Inject
    private PushStub pushStub;

    @Inject
    private StorageStub storageStub;

    /**
     * Bound to the looper of the thread that constructs the fragment. All posts and removals of
     * the auto-scroll task go through this one instance.
     */
    Handler handler = new Handler();
    /**
     * Created lazily and then reused, so stopAutoScroll removes the same instance that was posted.
     */
    private Runnable autoScrollTask;

    @Inject
    ServerApi serverApi;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutFactory, ViewGroup root, Bundle savedInstanceState) {
        // Inflated without a parent, so the root of home_fragment gets no layout params from the
        // container.
        return layoutFactory.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBanner must run first, because it sets screenWidth, which initButtons uses for the
        // row height.
        initBanner();
        initButtons();
    }

    /**
     * Sizes the banner, finds its views, attaches the adapter and the three listeners, and starts
     * article loading.
     */
    private void initBanner() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        bannerLayout = (RelativeLayout) getView().findViewById(R.id.banner_layout);
        // Height is three quarters of the width; for example, a 1080-pixel-wide screen gives a
        // 1080 by 810 banner.
        int bannerHeight = screenWidth * 3 / 4;
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        bannerLayout.setLayoutParams(bannerLayoutParams);
        gallery = (NewGallery) getView().findViewById(R.id.gallery);
        containerLayout = (LinearLayout) getView().findViewById(R.id.container_layout);
        galleryHintLayout = (LinearLayout) getView().findViewById(R.id.gallery_hite_layout);
        pointBlockLayout = (LinearLayout) getView().findViewById(R.id.point_block_layout);
        bannerText = (TextView) getView().findViewById(R.id.banner_text);
        bannerAdapter = new BannerAdapter(this, bannerItems);
        gallery.setAdapter(bannerAdapter);
        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        gallery.setOnTouchListener(new GalleryTouchListener(this));
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        // Article loading is left to BannerLoadTask with progress display turned off. While the
        // list is empty, the adapter shows only default images.
        new BannerLoadTask(this, getActivity(), false).setShowProgress(false).execute();
    }

    /**
     * Resolves each home_buttons entry by name as a string resource and as an icon_<name>_selector
     * drawable. It then lays the buttons out in rows of three, with 1-pixel dividers between cells
     * and between rows.
     */
    private void initButtons() {
        buttonTextIds = new ArrayList<Integer>();
        buttonIconIds = new ArrayList<Integer>();
        String[] arTexts = getResources().getStringArray(R.array.home_buttons);
        String packName = getActivity().getPackageName();
        for (String arText : arTexts) {
            // getIdentifier returns 0 when no resource has that name, so each array entry needs
            // both a string and a matching drawable.
            int textId = getResources().getIdentifier(arText, "string", packName);
            int textIcon = getResources().getIdentifier("icon_" + arText + "_selector", "drawable", packName);
            buttonTextIds.add(textId);
            buttonIconIds.add(textIcon);
        }

        // Each row is a third of the screen width tall, so the cells come out roughly square.
        final int maxHeight = screenWidth / 3;
        // Ceiling division: 7 buttons give (7+2)/3 = 3 rows, and the last row has one real cell
        // and two blank ones.
        int maxLines = (arTexts.length + 2) / 3;
        // This bitmap's size becomes the bounds of every button icon, so all icons draw at one
        // size.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_daohang_select);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int i = 0; i < maxLines; ++i) {
            LinearLayout homeLineLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
            homeLineLayout.setLayoutParams(llp);
            for (int j = 0; j < 3; ++j) {
                int pos = i * 3 + j;
                View line = LayoutInflater.from(getActivity()).inflate(R.layout.home_button, null);
                TextView buttonText = (TextView) line.findViewById(R.id.btn1);
                // Zero width with weight 1 splits each row equally among its three cells.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1.0f;
                line.setLayoutParams(lp);

                // Cells past the end of the list stay blank, with no tag or click listener, so
                // onClick only receives tagged views.
                if (pos < buttonTextIds.size()) {
                    buttonText.setText(buttonTextIds.get(pos));
                    Drawable iconDrawable = getActivity().getResources().getDrawable(buttonIconIds.get(pos));
                    iconDrawable.setBounds(0, 0, width, height);
                    buttonText.setCompoundDrawables(null, iconDrawable, null, null);
                    line.setTag(buttonTextIds.get(pos));
                    line.setOnClickListener(this);
                }
                homeLineLayout.addView(line);

                // Dividers go only between cells, two per row. The first row and the last row use
                // their own backgrounds, and the first-row case wins when there is a single row.
                if (j != 2) {
                    ImageView vLine = new ImageView(getActivity());
                    vLine.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (i == 0) {
                        vLine.setBackgroundResource(R.drawable.bg_line_vertical_up);
                    } else if (i == maxLines - 1) {
                        vLine.setBackgroundResource(R.drawable.bg_line_vertical_bottom);
                    } else {
                        vLine.setBackgroundResource(R.drawable.bg_line_vertical_middle);
                    }
                    homeLineLayout.addView(vLine);
                }
            }
            containerLayout.addView(homeLineLayout);
            // A horizontal line separates rows, but none follows the last row.
            if (i != maxLines - 1) {
                ImageView horizontalLine = new ImageView(getActivity());
                horizontalLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                horizontalLine.setBackgroundResource(R.drawable.bg_line_herizontal);
                containerLayout.addView(horizontalLine);
            }
        }
    }

    /**
     * Shows the hint bar with the title and dots of article pos. An index outside the list falls
     * back to the first article, and with no articles only the visibility changes.
     */
    void showBannerAt(int pos) {
        galleryHintLayout.setVisibility(View.VISIBLE);
        if (bannerItems.size() > 0) {
            if (pos < 0 || pos >= bannerItems.size()) {
                pos = 0;
            }
            bannerText.setText(bannerItems.get(pos).getTitle());
            updateDots(pos, pointBlockLayout);
        }
    }

    /**
     * Rebuilds the indicator dots from scratch on each call, one per article, with the dot at pos
     * highlighted. With zero or one article the layout is only emptied, so no lone dot shows.
     */
    private void updateDots(int pos, LinearLayout pointBlockLayout) {

        if (pointBlockLayout != null) {
            pointBlockLayout.removeAllViews();
            int count = bannerItems.size();
            if (count <= 1) {
                return;
            }
            for (int i = 0; i < count; i++) {
                ImageView imgView = new ImageView(getActivity());
                if (i == pos) {
                    imgView.setImageResource(R.drawable.banner_selected);
                } else {
                    imgView.setImageResource(R.drawable.banner_select);
                }
                imgView.setPadding((int) getActivity().getResources().getDimension(R.dimen.common_padding_3dip), 0, 0, 0);
                pointBlockLayout.addView(imgView);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The tag set in initButtons is the button's string resource id.
        onButtonClicked((Integer) v.getTag());
    }

    private void showTip() {
        ToastUtils.showToast(getActivity(), R.string.home_tip);
    }

    private void openOrganChoose() {
        startActivity(new Intent(getActivity(), OrganChooseActivity.class));
    }

    private void showSuspendNotice() {
        ToastUtils.showCustomToast(getActivity(), "本服务已暂停,预约当日及未来七天内专家号和普通号请前往【预约挂号】");
    }

    private void openHospitalChoose() {
        startActivity(ChooseHospitalActivity.createIntent(getActivity(), 0));
    }

    private void openWaitingClinic() {

        startActivity(WaitingClinicActivity.createIntent(getActivity()));
    }

    private void openDoctorChoose() {
        startActivity(ChooseHospitalActivity.createIntent(getActivity(), 2));
    }

    private void showNotOpen() {
        ToastUtils.showToast(getActivity(), "暂未开通");
    }

    private void openDepartmentChoose() {
        startActivity(ChooseHospitalActivity.createIntent(getActivity(), 3));
    }

    private void openReportList() {
        startActivity(ReportChoosePeopleActivity2.newIntent(getActivity()));
    }

    private void openProcess() {
        startActivity(new Intent(getActivity(),
                JiuZhenProcessActivity.class));
    }

    private void openHealthConsult() {
        startActivity(new Intent(getActivity(),
                HealthConsultActivity.class));
    }

    private void openNewsPage(String title) {
        // The page address arrives asynchronously; NewsWebCallback opens it under the given title.
        new ServerCallTask(getActivity(), new NewsWebCallback(this, title), 2, "").execute();
    }

    private void openPrescription() {
        // The result comes back to this fragment's onActivityResult with request code 0.
        startActivityForResult(PrescriptionContactActivity.createIntent(getActivity()), 0);
    }

    private void openLogin() {
        Intent intent = LoginActivity.createIntent(getActivity());
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(intent, 1954);
    }

    private void openFitness() {
        startActivity(new Intent(getActivity(), FitnessActivity.class));
    }

    private void openSurvey() {
        startActivity(new Intent(getActivity(), SurveyActivity.class));
    }

    private void openTitledWebPage(String title) {
        // TitledWebCallback opens the returned string as a web page under this title once the call
        // succeeds.
        new ServerCallTask(getActivity(), new TitledWebCallback(this, title), 0, "").execute();

    }


    /**
     * Clears any pending post first, so repeated calls from selection, touch release and onStart
     * never stack several timers. With one article or none, nothing is posted.
     */
    final void startAutoScroll() {
        stopAutoScroll();
        if (bannerItems.size() > 1) {
            if (autoScrollTask == null) {
                autoScrollTask = new BannerAutoScroll(this);
            }
            handler.postDelayed(autoScrollTask, 3000L);
        }
    }

    final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onStart() {
        // Paired with onStop, so the timer runs only while the fragment is started.
        super.onStart();
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps an adapter position to the button at the same index in buttonTextIds.
        onButtonClicked(buttonTextIds.get(position));
    }

    /**
     * Dispatches on the button's string resource id, and an id with no branch does nothing. The
     * paihao and baogaodan features need a stored PersonalInfo, a logged-in session and real-name
     * verification. Otherwise they send the user to login or to verification instead.
     */
    private void onButtonClicked(int buttonTextId) {
        if (buttonTextId == R.string.yuyue) {
            openHospitalChoose();
        } else if (buttonTextId == R.string.guahao) { //预约挂号
            showSuspendNotice();
        } else if (buttonTextId == R.string.paihao) {
            /* 排号等候 */
            PersonalInfo info = ((PalmHospitalApplication)application).getPersonalInfo();
            // Stored info without a logged-in session still leads to login.
            if (info != null && serverApi.isLoggedIn()) {
                if (info.isRealNameVerified()) {
                    openWaitingClinic();
                } else {
                    startActivity(RealNameVerifyActivity.createIntent(getActivity(), info.getMobile(), 4));
                }
            } else {
                openLogin();
            }
        } else if (buttonTextId == R.string.baogaodan) {  //菜单报告单
            PersonalInfo info = ((PalmHospitalApplication)application).getPersonalInfo();
            if (info != null && serverApi.isLoggedIn()) {
                if (info.isRealNameVerified()) {
                    openReportList();
                } else {
                    startActivity(RealNameVerifyActivity.createIntent(getActivity(), info.getMobile(), 4));
                }
            } else {
                openLogin();
            }
        } else if (buttonTextId == R.string.chufang) { //菜单处方
            // Only login is checked here, not real-name verification.
            if (serverApi.isLoggedIn()) {
                openPrescription();
            } else {
                openLogin();
            }
        } else if (buttonTextId == R.string.zhifu) {
            showTip();
        } else if (buttonTextId == R.string.fengzheng) {
            openOrganChoose();
        } else if (buttonTextId == R.string.yisheng) {
            openDoctorChoose();
        } else if (buttonTextId == R.string.daohang) {
            openDepartmentChoose();
        } else if (buttonTextId == R.string.zixun) {
            openHealthConsult();
        } else if (buttonTextId == R.string.manyidu){ //满意度调查
            openSurvey();
        } else if (buttonTextId == R.string.baike) {
            openFitness();
        } else if (buttonTextId == R.string.jiangtang){
            // The button's own label becomes the web page title.
            openTitledWebPage(getString(buttonTextId));
        } else if (buttonTextId == R.string.jiuzhenliucheng) {
            openProcess();
        } else if (buttonTextId == R.string.tongjizixun){
            openNewsPage("康宁资讯");
        }else if (buttonTextId == R.string.huanzhezixun){
            startActivity(new Intent(getActivity(), DeptListActivity.class).putExtra("com.talvetor.palm.generalhospital.extra.DEPT_CONSULT", 1));
        }
    }

}

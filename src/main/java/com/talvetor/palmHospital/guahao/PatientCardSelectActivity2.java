/*
 * Lets the user pick a clinic card for a contact and returns the chosen card number and type to
 * the caller, with the cards grouped into private and health lists. createIntent packs the
 * contact, an optional card list and the last used card number. onCreate sets the title and calls
 * reloadCards, whose result goes to a CardListLoadCallback. showCardList chooses the error, empty
 * or data layout from cardList, and bindCardLists splits it into two lists that the adapters keep.
 * syncCards spins the sync icon and fetches cards again; markNewCards flags cards whose numbers
 * are not in cardList.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.contact.ClinicCardAdapter;
import com.talvetor.palmHospital.me.contact.PullToRefreshForClinic;
import com.talvetor.palmHospital.tasks.GetJiuZhenKaListTask;
import com.talvetor.palmHospital.tasks.LoadHealthCardsTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.clinic_list_activity)
public class PatientCardSelectActivity2 extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @Inject
    Application application;

    /**
     * Required; its id is parsed as a long patient id, and its name is shown in the refresh
     * header.
     */
    @InjectExtra("ClinicListActivity.extra_contact")
    protected ContactEntity contact;
    /**
     * Compared with each card number to mark the last used card; createIntent leaves this extra
     * out when given null.
     */
    @InjectExtra(optional = true, value = "ClinicListActivity.lastUsed")
    protected String lastUsedCardNo = "";
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshForClinic refreshLayout;
    @InjectView(R.id.data_layout)
    private View dataLayout;

    @InjectView(R.id.empty_layout)
    private View emptyLayout;

    @InjectView(R.id.error_layout)
    private View errorLayout;

    @InjectView(R.id.card_private_layout)
    private View privateCardLayout;

    @InjectView(R.id.card_private_list)
    private NoScrollListView privateCardList;

    @InjectView(R.id.card_health_layout)
    private View healthCardLayout;

    @InjectView(R.id.card_health_list)
    private NoScrollListView healthCardList;

    private ClinicCardAdapter privateCardAdapter;

    private ClinicCardAdapter healthCardAdapter;

    /**
     * The card list shown; showCardList shows the error layout when it is null and the empty
     * layout when it has no cards. isNewCard compares against it.
     */
    @InjectExtra(optional = true, value = "ClinicListActivity.list")
    protected ArrayList<JiuZhenKaEntity> cardList;

    /**
     * Filled in place by bindCardLists and held by the adapters, so they are cleared rather than
     * replaced.
     */
    private ArrayList<JiuZhenKaEntity> privateCards = new ArrayList<JiuZhenKaEntity>();
    private ArrayList<JiuZhenKaEntity> healthCards = new ArrayList<JiuZhenKaEntity>();

    ResultCallback<String> cardNoCallback = new PatientCardLoadCallback(this);

    /**
     * A null cards list or lastUsedCardNo is left out of the intent instead of being stored as a
     * null extra.
     */
    public static Intent createIntent(Context context, ContactEntity contact,
                                      ArrayList<JiuZhenKaEntity> cards, final String lastUsedCardNo) {
        Intent intent = new Intent(context, PatientCardSelectActivity2.class);

        intent.putExtra("ClinicListActivity.extra_contact", contact);
        if (cards != null)
            intent.putExtra("ClinicListActivity.list", cards);
        if (lastUsedCardNo != null)
            intent.putExtra("ClinicListActivity.lastUsed", lastUsedCardNo);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        reloadCards();

        healthCardList.setOnItemClickListener(this);
        privateCardList.setOnItemClickListener(this);
    }

    protected void initTitleBar() {
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.ic_back),
                "选择就诊卡", "",
                getResources().getDrawable(R.drawable.icon_synchronise));
    }

    protected void showCardList() {
        // The error layout gets this activity as click listener, so a tap reloads through onClick.
        // The refresh listener is set only once there is data.
        if (cardList == null) {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(this);
        } else if (cardList.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setOnHeaderRefreshListener(new PatientCardSelect2RefreshListener(this));
            bindCardLists();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                syncCards();
                break;
            case R.id.error_layout:
                reloadCards();
                break;
        }
    }

    private void bindCardLists() {

        // The header takes the card count and the contact's name, for example 3 and the name for a
        // list of three cards.
        refreshLayout.setHeaderInfo(cardList.size(), contact.getName());

        privateCards.clear();
        healthCards.clear();

        // Type 0 goes to the private list and every other type to the health list. The last used
        // card is marked selected but keeps its place, and no card is ever unmarked here.
        for (int i = 0; i < cardList.size(); i++) {
            JiuZhenKaEntity card = cardList.get(i);
            if (lastUsedCardNo.equals(card.getCardNo())) {
                card.setSelected(true);
            }
            if (card.getCardType() == 0) {
                privateCards.add(card);
            } else {
                healthCards.add(card);
            }
        }

        if (privateCards != null && privateCards.size() > 0) {
            privateCardLayout.setVisibility(View.VISIBLE);
            // The adapter is created on the first bind and only notified after that, since it
            // keeps the privateCards list that was just refilled.
            if (privateCardAdapter == null) {
                privateCardAdapter = new ClinicCardAdapter(this, privateCards, ClinicCardAdapter.KIND_PRIVATE);
            } else {
                privateCardAdapter.notifyDataSetChanged();
            }

            privateCardList.setAdapter(privateCardAdapter);
        } else {
            privateCardLayout.setVisibility(View.GONE);
        }

        if (healthCards != null && healthCards.size() > 0) {
            healthCardLayout.setVisibility(View.VISIBLE);
            if (healthCardAdapter == null) {
                healthCardAdapter = new ClinicCardAdapter(this, healthCards, ClinicCardAdapter.KIND_HEALTH);
            } else {
                healthCardAdapter.notifyDataSetChanged();
            }

            healthCardList.setAdapter(healthCardAdapter);
        } else {
            healthCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One counter-clockwise turn around the view's centre per second at constant speed, repeating
     * until stopped.
     */
    public Animation createRotateAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, -359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    private void syncCards() {
        Animation rotateAnimation = createRotateAnimation();
        // Reads the sync icon from the action bar's custom view, makes it visible and starts it
        // spinning.
        ImageView refreshView = (ImageView)getSupportActionBar().getCustomView().findViewById(R.id.iv_next_step);

        refreshView.setVisibility(View.VISIBLE);//显示刷新按钮
        refreshView.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_synchronise));// 设置图片
        refreshView.startAnimation(rotateAnimation);

        PalmHospitalApplication app = (PalmHospitalApplication)application;

        // The hospital id comes from the application's current hospital detail, not from an extra.
        String hospitalId = app.getHospitalDetail().getHospitalId();
        // The contact's id (its patient id) must parse as a long, or a NumberFormatException is thrown.
        long patientId = Long.parseLong(contact.getId());

        // CardSyncStepCallback receives the patient id and the spinning icon view, and
        // setShowProgress(false) is applied to the task.
        new GetJiuZhenKaListTask(this, hospitalId, patientId,
                new CardSyncStepCallback(this, patientId,refreshView)).setShowProgress(false).execute();
    }

    protected void reloadCards() {

        // Uses the contact id as the patient id and passes a null hospital id to
        // LoadHealthCardsTask.
        long patientId = Long.parseLong(contact.getId());

        new LoadHealthCardsTask(this, null, patientId, new CardListLoadCallback(this)).execute();
    }

    /**
     * Sets the new flag on every card in cards by comparing it with the current cardList; cardList
     * itself is not changed.
     */
    protected void markNewCards(List<JiuZhenKaEntity> cards) {
        for (int i = 0; i < cards.size(); i++) {
            JiuZhenKaEntity card = cards.get(i);
            card.setNew(isNewCard(card));
        }
    }

    /**
     * Returns false when cardList is null or empty, so nothing counts as new without a list to
     * compare with. Returns false when the number matches any card and true otherwise: with
     * cardList A, B, card C gives true and card B gives false.
     */
    private boolean isNewCard(JiuZhenKaEntity card) {
        boolean isNew = false;

        // check whether is new card
        if (cardList != null && cardList.size() > 0) {
            for (int i = 0; i < cardList.size(); i++) {
                if (card.getCardNo().equals(cardList.get(i).getCardNo())) {
                    return isNew;
                }
            }

            isNew = true;
        }

        return isNew;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The card number comes from the row's card_num text, trimmed; that view's tag must be an
        // Integer card type or the cast throws.
        TextView cardNumView = (TextView)view.findViewById(R.id.card_num);
        String cardNo = cardNumView.getText().toString().trim();

        Intent intent = new Intent(this, OrderForGuahaoActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("cardType",(Integer) cardNumView.getTag());
        setResult(RESULT_OK, intent);
        finish();
    }
}

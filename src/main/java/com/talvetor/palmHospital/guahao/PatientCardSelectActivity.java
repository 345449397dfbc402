/*
 * Lets the user pick one of a patient's clinic cards and returns its number to the caller.
 * onCreate binds two adapters to the healthCards and privateCards lists. It then starts a card
 * load into cardListCallback and a secure token task into cardNoCallback. The sync button starts a
 * card list task into refreshCallback, and pull-to-refresh goes through
 * PatientCardSelectRefreshListener. showCards refills both lists in place, so the adapters from
 * onCreate see the new data; choosing a row returns its card number with RESULT_OK.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.contact.PullToRefreshForClinic;
import com.talvetor.palmHospital.tasks.GetJiuZhenKaListTask;
import com.talvetor.palmHospital.tasks.LoadHealthCardsTask;
import com.talvetor.palmHospital.tasks.GetSecureTokenTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_patientcardselect)
public class PatientCardSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @InjectView(R.id.loadFailed)
    View loadFailedView;

    @InjectView(R.id.loadNull)
    View loadNullView;

    @InjectView(R.id.loadNormal)
    PullToRefreshForClinic refreshLayout;

    @InjectView(R.id.loading)
    View loadingLayout;

    @InjectView(R.id.zfklayout)
    LinearLayout privateCardLayout;

    @InjectView(R.id.jkklayout)
    LinearLayout healthCardLayout;

    @InjectView(R.id.jkkListView)
    NoScrollListView healthCardList;

    @InjectView(R.id.jzkListView)
    NoScrollListView privateCardList;

    /**
     * hospitalId and patientId are required extras and go with every card request.
     */
    @InjectExtra("hospitalId")
    String hospitalId;

    @InjectExtra("patientId")
    long patientId;

    JiuZhenKaAdapter privateCardAdapter;
    JiuZhenKaAdapter healthCardAdapter;

    /**
     * healthCards and privateCards are the lists the adapters hold; they are cleared and refilled,
     * never replaced, so the adapters keep pointing at current data.
     */
    List<JiuZhenKaEntity> cards = new ArrayList<JiuZhenKaEntity>();
    List<JiuZhenKaEntity> healthCards = new ArrayList<JiuZhenKaEntity>();
    List<JiuZhenKaEntity> privateCards = new ArrayList<JiuZhenKaEntity>();

    /**
     * Card number that showCards marks selected and moves to the front; it is compared with
     * equals, so it must not be null.
     */
    String selectedCardNo = "";

    /**
     * cardNoCallback handles the secure token task, cardListCallback the first load and retries,
     * and refreshCallback the sync.
     */
    ResultCallback<String> cardNoCallback = new LastUsedCardCallback(this);
    ResultCallback<List<JiuZhenKaEntity>> cardListCallback = new PatientCardListCallback(this);
    ResultCallback<List<JiuZhenKaEntity>> refreshCallback = new SyncCardCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        healthCardAdapter = new JiuZhenKaAdapter(this, healthCards);
        privateCardAdapter = new JiuZhenKaAdapter(this, privateCards);
        healthCardList.setAdapter(healthCardAdapter);
        privateCardList.setAdapter(privateCardAdapter);

        healthCardList.setOnItemClickListener(this);
        privateCardList.setOnItemClickListener(this);

        loadFailedView.setOnClickListener(this);

        new LoadHealthCardsTask(this, hospitalId, patientId, cardListCallback).execute();
        // The two tasks are independent; showCards marks only a card whose number equals
        // selectedCardNo at the moment showCards runs.
        new GetSecureTokenTask(this, hospitalId, patientId, cardNoCallback, false).execute();

        refreshLayout.setOnHeaderRefreshListener(new PatientCardSelectRefreshListener(this));
    }



    protected void showCards(List<JiuZhenKaEntity> cards) {
        // A null or empty list shows the empty view and hides the others, leaving both card lists
        // as they were.
        if(cards == null || cards.size() <= 0) {
            loadNullView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            loadFailedView.setVisibility(View.INVISIBLE);
            return;
        }

        privateCards.clear();
        healthCards.clear();

        if(cards.size() > 0) {
            // Type 0 cards go to the private list and type 1 to the health list; any other type is
            // left out. The matching card is marked and placed first: with selectedCardNo B and
            // type 0 cards A, B, privateCards becomes B, A.
            for(JiuZhenKaEntity card : cards) {
                if (card.getCardType() == 0) {
                    if(selectedCardNo.equals(card.getCardNo())) {
                        card.setSelected(true);
                        privateCards.add(0, card);
                    } else
                        privateCards.add(card);
                } else if (card.getCardType() == 1) {
                    if(selectedCardNo.equals(card.getCardNo())) {
                        card.setSelected(true);
                        healthCards.add(0, card);
                    } else
                        healthCards.add(card);
                }
            }

            // The adapters already exist from onCreate, so this path notifies and sets the adapter
            // again; a section with no cards is hidden.
            if (privateCards.size() > 0) {
                if (privateCardAdapter == null) {
                    privateCardAdapter = new JiuZhenKaAdapter(this,privateCards);
                }else {
                    privateCardAdapter.notifyDataSetChanged();
                }
                privateCardList.setAdapter(privateCardAdapter);
                privateCardLayout.setVisibility(View.VISIBLE);
            } else {
                privateCardLayout.setVisibility(View.GONE);
            }

            if (healthCards.size() > 0) {
                if (healthCardAdapter == null) {
                    healthCardAdapter = new JiuZhenKaAdapter(this,healthCards);
                }else {
                    healthCardAdapter.notifyDataSetChanged();
                }
                healthCardList.setAdapter(healthCardAdapter);
                healthCardLayout.setVisibility(View.VISIBLE);
            } else {
                healthCardLayout.setVisibility(View.GONE);
            }

            // Any non-empty input shows the card area, even when every card had another type and
            // both sections are hidden.
            refreshLayout.setVisibility(View.VISIBLE);
            loadNullView.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            loadFailedView.setVisibility(View.INVISIBLE);

        } else {
            loadNullView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            loadFailedView.setVisibility(View.INVISIBLE);
        }
    }

    protected void initTitleBar() {
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.ic_back),
                "选择就诊卡", "",
                getResources().getDrawable(R.drawable.icon_synchronise));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                refreshCards();
                // falls through: also reloads when the failed view is showing
            case R.id.loadFailed:
                // A retry load starts only while the failed view is visible, so tapping sync in
                // the normal state runs just the sync.
                if (loadFailedView.getVisibility() == View.VISIBLE) {
                    new LoadHealthCardsTask(this, hospitalId, patientId, cardListCallback).execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the list with GetJiuZhenKaListTask; its result goes to refreshCallback, not
     * cardListCallback.
     */
    protected void  refreshCards() {
        new GetJiuZhenKaListTask(this, hospitalId, patientId, refreshCallback).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The row's tag must be the JiuZhenKaEntity it shows; the card number is read from that,
        // not from the position, so the same code serves both lists.
        JiuZhenKaEntity jiuZhenKaEntity = (JiuZhenKaEntity)view.getTag();

        String zjhm = jiuZhenKaEntity.getCardNo();
        ToastUtils.showToast(this, jiuZhenKaEntity.getCardNo());
        // The caller receives this intent in onActivityResult and reads the cardNo extra from it.
        Intent intent = new Intent(this, OrderForGuahaoActivity.class);
        intent.putExtra("cardNo",zjhm);
        setResult(RESULT_OK, intent);
        finish();
    }
}

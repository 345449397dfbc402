/*
 * Lets the user pick a health card: onCreate builds the list over boundCards, shows a loading hint
 * and starts GetContactsTask with contactsCallback, while cardsCallback is typed for card lists.
 * refreshCardList filters allCards down to cards with bindStatus 1 and switches between the list
 * and the hint. Item taps go to CardItemClickListener and pull-down refresh to
 * PullRefreshListener.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.palmHospital.view.PullToRefreshView;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_jkkselect2)
public class JkkSelectActivity extends BaseActivity
implements View.OnClickListener
{

  @InjectView(R.id.listView1)
  NoScrollListView cardListView;

  @InjectView(R.id.card_list_layout)
  View cardListLayout;

  @InjectView(R.id.no_card_instration)
  TextView noCardHint;

  @InjectView(R.id.pull_to_refresh)
  PullToRefreshView refreshView;

  /**
   * Optional, so it stays null when the starting intent lacks it.
   */
  @InjectExtra(optional=true, value="hospitalId")
  String hospitalId;

  @InjectExtra("contact")
  ContactEntity contact;
  long contactId;
  JiuZhenKaAdapter cardAdapter;
  List<JiuZhenKaEntity> boundCards;
  /**
   * Holds every card received; boundCards is the filtered subset shown on screen.
   */
  List<JiuZhenKaEntity> allCards;
  List<ContactEntity> contacts;
  ResultCallback<List<ContactEntity>> contactsCallback;
  ResultCallback<List<JiuZhenKaEntity>> cardsCallback;

  public JkkSelectActivity()
  {
    this.contactsCallback = new ContactListCallback2(this);

    this.cardsCallback = new CardListCallback(this);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setupTitleBar();
    // Both lists are created before the adapter, which is built with boundCards; refreshCardList
    // updates boundCards in place rather than reassigning it.
    this.allCards = new ArrayList();
    this.boundCards = new ArrayList();

    this.cardAdapter = new JiuZhenKaAdapter(this, this.boundCards);

    this.cardListView.setAdapter(this.cardAdapter);
    this.cardListView.setOnItemClickListener(new CardItemClickListener(this));

    this.refreshView.setOnHeaderRefreshListener(new PullRefreshListener(this));

    // The loading text shows until cards arrive.
    this.cardListLayout.setVisibility(View.GONE);
    this.noCardHint.setVisibility(View.VISIBLE);
    this.noCardHint.setText("正在获取健康卡...");

    new GetContactsTask(this, this.contactsCallback).execute();
  }

  protected void refreshCardList() {
    // Refilling the same list that was passed to the adapter keeps it in step; e.g. 3 cards with
    // bindStatus 1, 0 and 1 leave 2 rows.
    this.boundCards.clear();
    for (JiuZhenKaEntity card : this.allCards) {
      if (1 == card.getBindStatus()) {
        this.boundCards.add(card);
      }
    }
    // With no bound cards, including an empty allCards, the list hides and the hint changes from
    // the loading text to the no-card message.
    if (this.boundCards.size() > 0) {
      // INVISIBLE, so the hint keeps its space in the layout.
      this.noCardHint.setVisibility(View.INVISIBLE);
      this.cardListLayout.setVisibility(View.VISIBLE);
      this.cardAdapter.notifyDataSetChanged();
    } else {
      this.cardListLayout.setVisibility(View.GONE);
      this.noCardHint.setVisibility(View.VISIBLE);
      this.noCardHint.setText("没有关联的健康卡");
    }
  }

  protected void setupTitleBar() {
    ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "选择健康卡");
  }

  /**
   * Only the action-bar home id is handled, by finishing this screen.
   */
  public void onClick(View arg0)
  {
    switch (arg0.getId()) {
      case R.id.actionbar_home_btn:
        finish();
    }
  }
}

/*
 * Drives one ListView through three levels in order, contacts, then prescription records, then
 * drugs, and tracks the current one in level. Each show method sets level and refills the shared
 * StringItemListAdapter through showRows, together with the hint and the empty text; showContacts
 * and showRecords also store their lists. A row tap on the contacts or records level starts a
 * loading task, and its callback calls the next show method. goBack rebuilds the previous level
 * from the stored contacts or records without fetching them again.
 */
package com.talvetor.palmHospital.prescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.guahao.StringItemListAdapter;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DrugEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 处方查询：先选就诊人，再列出其处方，点处方查看药品。三层共用一个列表，返回键逐层退回。
 */
@ContentView(R.layout.prescription_activity)
public class PrescriptionContactActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    static final int LEVEL_CONTACTS = 0;
    static final int LEVEL_RECORDS = 1;
    static final int LEVEL_DRUGS = 2;

    @InjectView(R.id.tv_prescription_hint)
    private TextView hintView;
    @InjectView(R.id.prescription_list)
    private ListView listView;
    @InjectView(R.id.prescription_empty)
    private TextView emptyView;

    private StringItemListAdapter adapter;
    /**
     * Which list is showing; onItemClick and goBack read row positions and decide where to go by
     * this value.
     */
    int level = LEVEL_CONTACTS;
    private List<ContactEntity> contacts;
    private List<PrescriptionRecordEntity> records;
    /**
     * The name of the contact picked on the first level, shown in the records hint.
     */
    private String contactName;

    public static Intent createIntent(Context context) {
        return new Intent(context, PrescriptionContactActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "处方查询");
        // The adapter starts with no items, so the list has no rows until the contacts arrive.
        adapter = new StringItemListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Contacts load in the background. The list stays empty until showContacts runs, so no tap
        // can reach the contacts list before it is set.
        new GetContactsTask(this, new PrescriptionContactCallback(this)).execute();
    }

    void showContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        level = LEVEL_CONTACTS;
        List<String> rows = new ArrayList<String>();
        // Rows are built in the same order as the list, so a row position is also the index of its
        // contact.
        for (ContactEntity contact : contacts) {
            rows.add(contact.getName());
        }
        showRows(getString(R.string.prescription_choose_contact),
                getString(R.string.prescription_no_contact), rows);
    }

    void showRecords(List<PrescriptionRecordEntity> records) {
        this.records = records;
        level = LEVEL_RECORDS;
        List<String> rows = new ArrayList<String>();
        for (PrescriptionRecordEntity record : records) {
            rows.add(getString(R.string.prescription_record_row, record.getFeeDate(),
                    record.getExpertName()));
        }
        showRows(getString(R.string.prescription_records_of, contactName),
                getString(R.string.prescription_no_record), rows);
    }

    void showDrugs(List<DrugEntity> drugs) {
        // The drug list is not stored; going back from drugs rebuilds the records from the stored
        // list.
        level = LEVEL_DRUGS;
        List<String> rows = new ArrayList<String>();
        for (DrugEntity drug : drugs) {
            rows.add(getString(R.string.prescription_drug_row, drug.getDrugName(),
                    drug.getDrugNum(), drug.getDrugUnit()));
        }
        showRows(getString(R.string.prescription_drugs), getString(R.string.prescription_no_drug),
                rows);
    }

    private void showRows(String hint, String emptyText, List<String> rows) {
        hintView.setText(hint);
        emptyView.setText(emptyText);
        // The empty view shows this level's empty text when there are no rows, for example when a
        // contact has no prescriptions.
        listView.setEmptyView(emptyView);
        adapter.setItems(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list stored for the current level; taps on the drugs level do
        // nothing.
        if (level == LEVEL_CONTACTS) {
            ContactEntity contact = contacts.get(position);
            // Stored before the task starts, so showRecords can put the name in its hint when the
            // records arrive.
            contactName = contact.getName();
            new PrescriptionListTask(this, contact.getId(), new PrescriptionRecordCallback(this))
                    .execute();
        } else if (level == LEVEL_RECORDS) {
            new PrescriptionDetailTask(this, records.get(position).getRecipeId(),
                    new PrescriptionDrugCallback(this)).execute();
        }
    }

    /**
     * 药品 → 处方 → 就诊人，在就诊人列表时关闭页面。
     */
    private void goBack() {
        if (level == LEVEL_DRUGS) {
            showRecords(records);
        } else if (level == LEVEL_RECORDS) {
            showContacts(contacts);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key steps back one level at a time and closes the screen only from the contacts
        // list.
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                goBack();
                break;
        }
    }
}

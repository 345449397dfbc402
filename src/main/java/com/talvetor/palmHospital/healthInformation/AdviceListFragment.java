/*
 * Shows the paged list of health advice articles and opens DetailAdviceActivity for a tapped item.
 * Paging state lives in pageInfo. onCreateView resets it to a fresh AdvicePage, and
 * AdviceListLoader reads and replaces it on each load. The loader and the adapter are both built
 * over the base class's items list.
 */
package com.talvetor.palmHospital.healthInformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BasePagedListFragment;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AdvicePage;
import com.talvetor.server.entity.AdviceEntity;

import java.util.List;

public class AdviceListFragment extends BasePagedListFragment<AdviceEntity>  {
    @Inject
    ServerApi serverApi;
    /**
     * Holds the current page, total pages and the last loaded advices. The loader replaces the
     * whole object after each server call, so always read it through this field.
     */
    AdvicePage pageInfo = null;

    public static Fragment newInstance() {
        return new AdviceListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageInfo = new AdvicePage();

        return LayoutInflater.from(getActivity()).inflate(R.layout.health_advice_list_result, container, false);
    }

    @Override
    protected void bindAdapter(Activity context, ListView listView) {
        super.bindAdapter(context, listView);
        listView.setDivider(null);
        listView.setBackgroundResource(R.drawable.global_bg);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Only positions inside items open details. A tap on any other row does nothing.
        if (position < items.size()) {
            Intent intent = new Intent(getActivity(), DetailAdviceActivity.class);
            // The detail screen gets the page number and page count along with the item, and
            // passes all three to the server when it fetches the article.
            intent.putExtra("com.talvetor.palm.generalhospital.extra.ADVICE_CURRENTPAGENUM", pageInfo.currentPage);
            intent.putExtra("com.talvetor.palm.generalhospital.extra.ADVICE_PAGECOUNT", pageInfo.totalPage);
            intent.putExtra("com.talvetor.palm.generalhospital.extra.ADVICE_CONTENT", items.get(position));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public android.support.v4.content.Loader<List<AdviceEntity>> onCreateLoader(int id, Bundle args) {
        // The loader gets this fragment so it can advance pageInfo and set the list view's total
        // page count.
        return new AdviceListLoader(this, getActivity(), items);
    }

    @Override
    protected BaseListAdapter<AdviceEntity> createAdapter(List<AdviceEntity> items) {
        return new AdviceListAdapter(getActivity(), items);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.health_no_data);
    }
}

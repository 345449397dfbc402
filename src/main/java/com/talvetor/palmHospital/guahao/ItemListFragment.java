/*
 * Shows a list of strings in a fragment and passes taps to a listener given at creation.
 * newInstance keeps the items in a field and a copy in the arguments. onViewCreated builds the
 * adapter, replaces the loading state with the list and styles it.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment {
    private List<String> items = null;
    private AdapterView.OnItemClickListener itemClickListener = null;

    /**
     * Must be created through newInstance. The items are also kept in the arguments bundle; the
     * listener lives only in a field.
     */
    public static ItemListFragment newInstance(AdapterView.OnItemClickListener listener, List<String> items) {
        ItemListFragment itemListFragment = new ItemListFragment();
        itemListFragment.items = items;
        itemListFragment.itemClickListener = listener;
        Bundle args = new Bundle();
        args.putStringArrayList("items", items == null ? null : new ArrayList<String>(items));
        itemListFragment.setArguments(args);
        return itemListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the framework recreates the fragment its fields are empty, so the items come back
        // from the arguments; the click listener is not restored this way.
        if (items == null && getArguments() != null) {
            items = getArguments().getStringArrayList("items");
        }
        setListAdapter(new StringItemListAdapter(getActivity(), items));
        // The shared item_list layout starts with the list hidden behind a loading spinner; these
        // items are already here.
        getListView().setVisibility(View.VISIBLE);
        view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // Removes the dividers. A cache colour hint of 0 keeps the list transparent while
        // scrolling, so global_bg stays visible.
        getListView().setDivider(null);
        getListView().setBackgroundResource(R.drawable.global_bg);
        getListView().setCacheColorHint(0);
        getListView().setSelector(getResources().getDrawable(R.drawable.common_transparent_bg_selector));
        // Only set when a listener was given, which is not the case after recreation.
        if (itemClickListener != null) {
            getListView().setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

/*
 * Fragment for the fitness search screen that fills a list with menu entries. Once the view
 * exists, it looks up the list and builds one row per string in the finess_center_menu array,
 * pairing each row with an icon by index. The rows are bound through a SimpleAdapter, and clicks
 * go to onItemClick, which does nothing.
 */
package com.talvetor.palmHospital.healthFitness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinessSearchCenterFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements AdapterView.OnItemClickListener {
	private ListView menuList;
	private BaseAdapter menuAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.health_finess_search_center, container, false);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化listView
        initListView();
        // 加载数据
        loadMenu();
        
    }
    
    private void initListView() {
        // getView is non-null only after onCreateView has returned, which is why this runs from
        // onViewCreated.
        menuList = (ListView) getView().findViewById(R.id.finnessListMenu);
    }
    
    /*功能菜单动态加载*/
	private void loadMenu() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		//菜单集合
		String[] finess_center_menu = getResources().getStringArray(R.array.finess_center_menu);
		
		//菜单图片集合
		int[] finess_center_menu_pic = {R.drawable.u30, R.drawable.u26, R.drawable.u28};

		// Icons pair with menu strings by index, so the string array may hold at most three
		// entries; a fourth would index past the icon array.
		for (int i = 0; i < finess_center_menu.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("finessImg", finess_center_menu_pic[i]);
			listItem.put("textCaption", finess_center_menu[i]);
			listItems.add(listItem);
		}
		// Keys and view ids match by position: finessImg values fill the finessImg view and
		// textCaption values fill the textCaption view.
		menuAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.health_fitness_home_center_item,
		new String[] { "finessImg", "textCaption" },
		new int[] { R.id.finessImg, R.id.textCaption });
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}

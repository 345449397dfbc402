/*
 * Main fragment of the fitness home screen, listing the section's menu. After its view is created
 * it finds the list, builds one row per string in the finess_center_menu array with an icon chosen
 * by the same index, and binds them through a SimpleAdapter. The fragment registers itself for
 * item clicks, but its handler does nothing, so rows react to no taps.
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

/**
 * 健身百科主体
 * 
 * 
 */
public class FitnessCenterFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
        AdapterView.OnItemClickListener {
    // 动态显示功能目录
    private ListView menuList;
    private BaseAdapter menuAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.health_fitness_home_center, container,
                false);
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
        // This must run after onCreateView, since getView returns null before the layout has been
        // inflated.
        menuList = (ListView) getView().findViewById(R.id.finnessListMenu);
    }

    private void loadMenu() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // 菜单集合
        String[] finess_center_menu = getResources().getStringArray(
                R.array.finess_center_menu);

        // 菜单图片集合
        int[] finess_center_menu_pic = {R.drawable.u30, R.drawable.u26,
                R.drawable.u28 };

        // The loop bound comes from the string array, so it must hold no more than the three icons
        // listed; a fourth string would index past the icon array.
        for (int i = 0; i < finess_center_menu.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("finessImg", finess_center_menu_pic[i]);
            listItem.put("textCaption", finess_center_menu[i]);
            listItems.add(listItem);
        }
        // Each map's finessImg value goes to the finessImg view and its textCaption value to the
        // textCaption view, matched by position in the two arrays.
        menuAdapter = new SimpleAdapter(getActivity(), listItems,
                R.layout.health_fitness_home_center_item, new String[] {
                        "finessImg", "textCaption" }, new int[] {
                        R.id.finessImg, R.id.textCaption });
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
    }

    /**
     * Item clicks arrive here, but nothing is done for any position.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

}

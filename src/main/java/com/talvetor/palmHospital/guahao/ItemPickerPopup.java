/*
 * Holds the items and the click listener for a pick list. show wraps the items in a
 * GuahaoStringListAdapter inside a new OptionListPopup, whose list view reports clicks to that
 * listener.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.widget.AdapterView;

import com.talvetor.palmHospital.view.OptionListPopup;

import java.util.List;

public class ItemPickerPopup
{

    private Activity context;

    AdapterView.OnItemClickListener itemClickListener;

    List<String> items;

    private OptionListPopup popup;

    /**
     * Returns null until show has run. After that it returns the latest popup, because show builds
     * a new one on every call.
     */
    public OptionListPopup getPopup()
    {
        return popup;
    }

    public ItemPickerPopup(Activity context, List<String> items,
            AdapterView.OnItemClickListener itemClickListener)
    {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public void show()
    {
        popup = new OptionListPopup(context, new GuahaoStringListAdapter(context, items,
                false));
        popup.getListView().setOnItemClickListener(itemClickListener);
    }
}

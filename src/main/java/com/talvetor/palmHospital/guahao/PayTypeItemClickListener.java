/*
 * Radio-style choice of a pay type. On a click it redraws the selection icons of the list's
 * children and stores the clicked view's tag as the activity's selectedPayType.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongji.R;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener
{

    final PayTypeSelectForGuahaoActivity2 activity;

    PayTypeItemClickListener(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id)
    {
        // Only the child views the AdapterView currently holds are visited. The child at index
        // position gets the pressed icon and every other child gets the normal one.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View v = parent.getChildAt(i);
            ImageView imv = (ImageView) v.findViewById(R.id.imageSelect);
            if (i == position)
            {
                imv.setImageResource(R.drawable.radiobutton_press);
            }
            else
            {
                imv.setImageResource(R.drawable.radiobutton_normal);
            }
        }
        // The tag must be a String, or the cast throws.
        activity.selectedPayType = (String) view.getTag();
    }

}

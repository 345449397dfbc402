/*
 * A callback through which MapPopupWindow passes each tapped entry's view to its owner.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

public interface PopItemClickListener {

     void setOnPopItemClickListener(View v);
}

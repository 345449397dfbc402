/*
 * Holds the eight text views of one queue row, filled once when the row is inflated.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.widget.TextView;

/**
 * QueueStatusAdapter 的行视图缓存。
 */
class QueueViewHolder {
    TextView deptView;
    TextView stateView;
    TextView patientView;
    TextView doctorView;
    TextView seqView;
    TextView waitingNumView;
    TextView predictTimeView;
    TextView addressView;
}

/*
 * Runnable that showDoctorCount posts to the UI thread; it writes the total, so 12 shows as
 * 共12名医生.
 */
package com.talvetor.palmHospital.consult;

class DoctorCountUpdater implements Runnable {

    final DoctorListFragment owner;
    private final int count;

    DoctorCountUpdater(DoctorListFragment doctorlistfragment, int i) {
        owner = doctorlistfragment;
        count = i;
    }

    @Override
    public void run() {
        owner.countView.setText("共" + count + "名医生");
    }
}

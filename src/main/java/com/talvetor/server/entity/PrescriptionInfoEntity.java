/*
 * Holds the drug list of one prescription. setDrugs stores the reference it gets and getDrugs
 * returns that same reference, so the list is never copied and is null until set.
 */
package com.talvetor.server.entity;

import java.util.List;

/**
 * Drugs of one prescription.
 */
public class PrescriptionInfoEntity {

    private List<DrugEntity> drugs;

    public List<DrugEntity> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugEntity> drugs) {
        this.drugs = drugs;
    }
}

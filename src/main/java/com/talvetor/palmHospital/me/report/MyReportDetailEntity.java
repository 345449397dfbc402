package com.talvetor.palmHospital.me.report;

/**
 * Picture detail of one report (JsonResponseParser.parseMyReportDetail): the picture URLs,
 * comma-separated, and whether the report is in the user's favourites (1 yes).
 */
public class MyReportDetailEntity {

    private String imageUrl;

    private int collectStatus;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}

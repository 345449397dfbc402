/*
 * Carries what the file upload returns for one consult attachment: three path strings, a file id
 * and the original file name, each set through its own setter.
 */
package com.talvetor.server.entity;

/**
 * One uploaded consult attachment as the file upload returns it.
 */
public class DoctorConsultAttachEntity {

    /**
     * Each field is a string that stays null until set, so a reader must check a path before using
     * it.
     */
    private String filePath;
    private String filePathAbbr;
    private String mp3FilePath;
    private String kanoFileId;
    private String originalFilename;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePathAbbr() {
        return filePathAbbr;
    }

    public void setFilePathAbbr(String filePathAbbr) {
        this.filePathAbbr = filePathAbbr;
    }

    public String getMp3FilePath() {
        return mp3FilePath;
    }

    public void setMp3FilePath(String mp3FilePath) {
        this.mp3FilePath = mp3FilePath;
    }

    public void setKanoFileId(String kanoFileId) {
        this.kanoFileId = kanoFileId;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }
}

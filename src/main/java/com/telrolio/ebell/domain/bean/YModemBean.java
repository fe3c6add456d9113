package com.telrolio.ebell.domain.bean;

/**
 * The firmware file an OTA screen hands to YModem: its path, the name sent in the file info and
 * its MD5.
 */
public class YModemBean {
    private String filePath;
    private String fileName;
    private String md5;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }
}

/*
 * Pairs a long file id with a file name as a mutable bean; the id is 0 and the name null until
 * set.
 */
package com.telrolio.ebell.domain.bean.share;

public class FileUploadBean {
    private long fileId;
    private String fileName;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

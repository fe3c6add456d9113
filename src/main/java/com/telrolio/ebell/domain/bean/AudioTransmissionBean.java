/*
 * Carries the state of one audio transfer as a mutable bean with no constructor of its own, so
 * each int field starts at 0 and each string at null until a setter runs.
 */
package com.telrolio.ebell.domain.bean;

/**
 * One audio file sent to a device: file, target slot, progress and status.
 */
public class AudioTransmissionBean {
    /**
     * bleName and nickName are kept apart; nothing here ties one to the other.
     */
    private String bleName;
    private String nickName;
    /**
     * fileName and filePath are stored independently, so changing the path does not update the
     * name.
     */
    private String fileName;
    private String filePath;
    private int fileId;
    private int fileType;
    private int position;
    /**
     * Any int is accepted, negatives included; nothing here clamps progress to a percentage range.
     */
    private int progress;
    private int serial;
    /**
     * status and type are bare ints with no named constants here, so their meaning rests with the
     * code that sets them.
     */
    private int status;
    private int type;

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

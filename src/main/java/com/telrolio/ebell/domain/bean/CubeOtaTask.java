/*
 * Records one firmware update job as a mutable bean: setters load the file, version and target,
 * and progress, status, voltage and failure count can then be rewritten in place. Each field
 * starts at its Java default, so a fresh task has progress 0, failureCount 0 and null strings.
 */
package com.telrolio.ebell.domain.bean;

/**
 * One firmware update job for a Cube or R4 receiver (type 0) or a transmitter (type 1): file, version, progress and status.
 */
public class CubeOtaTask {
    /**
     * bleName and address are stored separately; nothing here keeps them consistent.
     */
    private String bleName;
    private String address;
    private String fileName;
    /**
     * filePath and path are two independent strings; setting one leaves the other untouched.
     */
    private String filePath;
    private String path;
    /**
     * Kept as text exactly as set; no check here compares it with the file's content.
     */
    private String md5;
    /**
     * versionName is free text while versionNum is an int, so only the number compares directly:
     * 12 > 9 holds, although "12" sorts before "9" as text.
     */
    private String versionName;
    private int versionNum;
    private int fileId;
    private int position;
    private int progress;
    private int status;
    private int type;
    private int voltage;
    /**
     * Starts at 0 and changes only through setFailureCount; there is no increment method, so a
     * retry count must be read, raised and written back.
     */
    private int failureCount;

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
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

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }
}

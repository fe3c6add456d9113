/*
 * Describes the firmware on offer for one device as a mutable bean: a device type and name plus a
 * list of FirmwareDTO entries, each giving a version, a file and its checksum.
 */
package com.telrolio.ebell.domain.network;

import java.util.List;

public class DeviceOtaRsp {
    private int deviceType;
    private String deviceName;
    /**
     * Kept by reference and null until set; an empty list and a missing one are different states.
     */
    private List<FirmwareDTO> firmware;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<FirmwareDTO> getFirmware() {
        return firmware;
    }

    public void setFirmware(List<FirmwareDTO> firmware) {
        this.firmware = firmware;
    }

    /**
     * Static, so entries can be built and listed without a DeviceOtaRsp.
     */
    public static class FirmwareDTO {
        /**
         * versionNum is an int and versionName free text, so order entries by the number: 10 sorts
         * after 9 numerically but before it as the text "10".
         */
        private int versionNum;
        private String versionName;
        private String fileName;
        private String address;
        /**
         * The checksum is text as received; nothing in this class computes or compares it.
         */
        private String md5;
        private String descriptions;

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }
    }
}

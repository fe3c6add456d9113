/*
 * Holds the settings of one repeater as a mutable bean, with its Bluetooth identity kept in a
 * nested BluetoothConfig object that is null until setBluetoothConfig runs.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class RepeaterConfig {
    private String repeaterId;
    private String callTel;
    private String code;
    private String username;
    private String password;
    /**
     * Held by reference: changes made through getBluetoothConfig() alter this config directly.
     */
    private BluetoothConfig bluetoothConfig;

    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public String getCallTel() {
        return callTel;
    }

    public void setCallTel(String callTel) {
        this.callTel = callTel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public BluetoothConfig getBluetoothConfig() {
        return bluetoothConfig;
    }

    public void setBluetoothConfig(BluetoothConfig bluetoothConfig) {
        this.bluetoothConfig = bluetoothConfig;
    }

    /**
     * Static, so it can be built on its own and attached later; it holds no link back to its
     * RepeaterConfig.
     */
    public static class BluetoothConfig {
        /**
         * Address and name are separate strings; nothing here checks the address format or keeps
         * it matched with the name.
         */
        private String bluetoothMac;
        private String bluetoothName;

        public String getBluetoothMac() {
            return bluetoothMac;
        }

        public void setBluetoothMac(String bluetoothMac) {
            this.bluetoothMac = bluetoothMac;
        }

        public String getBluetoothName() {
            return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }
    }
}

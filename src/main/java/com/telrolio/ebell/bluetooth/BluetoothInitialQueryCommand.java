/*
 * Holds one query in final fields: a name, the target component id and its byte payload.
 */
package com.telrolio.ebell.bluetooth;

class BluetoothInitialQueryCommand {
    final String name;
    final int componentId;
    final byte[] data;

    BluetoothInitialQueryCommand(String name, int componentId, byte[] data) {
        this.name = name;
        this.componentId = componentId;
        this.data = data;
    }
}

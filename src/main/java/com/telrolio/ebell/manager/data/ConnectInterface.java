/*
 * Declares a connection that opens, sends bytes, reads bytes and closes.
 */
package com.telrolio.ebell.manager.data;

public interface ConnectInterface {

    void openConnection();

    int sendBuffer(byte[] buffer);

    int readDataBlock(byte[] buffer);

    void closeConnection();

}

/*
 * Builds the file-information package that opens a transfer, choosing the message layout,
 * component id and checksum by transfer type. It also opens the file streams used both for that
 * checksum and by the reader thread. The R4 OTA and R4 audio layouts carry a CRC32 of the whole
 * file, computed over a stream of its own. The cube and light layout carries no checksum.
 */
package com.telrolio.ebell.transmission;

import android.content.Context;
import android.util.Log;

import com.telrolio.ebell.utils.ByteUtils;
import com.soldevex.protocol.common.r4.msg_file_info;
import com.soldevex.protocol.enums.FILE_TYPE;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class YModemUtil {
    private static final byte SOH = 0x01;
    private static final byte STX = 0x02;
    private static final byte EOT = 0x04;
    private static final byte CPMEOF = 0x1A;

    private static final String HELLO = "HELLO BOOTLOADER";

    // Hello payload for the bootloader
    public static byte[] getYModemHello() {
        // getBytes uses the platform default charset.
        return HELLO.getBytes();
    }

    public static byte[] getFileNamePackage(Context context, String fileName, int size, int fileId, int fileType, int type, String path) throws IOException {
        // R4 OTA ignores the fileId and fileType arguments and always sends TYPE_OTA with file ID
        // 255.
        if (type == YModem.TYPE_OTA_R4) {
            msg_file_info msgFileInfo = new msg_file_info();
            msgFileInfo.fileType = FILE_TYPE.TYPE_OTA;
            msgFileInfo.fileID = 255;
            msgFileInfo.fileSize = size;
            msgFileInfo.crcValue = calculateCRC32(context, path);
            // Copies the name's bytes into the message's fixed fileName array; a name longer than
            // that array makes arraycopy throw.
            System.arraycopy(fileName.getBytes(), 0, msgFileInfo.fileName, 0, fileName.getBytes().length);
            return msgFileInfo.pack().encodePacket();
        } else if (type == YModem.TYPE_OTA_CUBE || type == YModem.TYPE_OTA_LIGHT || type == YModem.TYPE_AUDIO_CUBE) {
            com.soldevex.protocol.common.light.msg_file_info msgFileInfo = new com.soldevex.protocol.common.light.msg_file_info();
            // Component id 2 for cube types, 1 for light.
            if (type == YModem.TYPE_OTA_CUBE || type == YModem.TYPE_AUDIO_CUBE) {
                msgFileInfo.componentId = 2;
            } else if (type == YModem.TYPE_OTA_LIGHT) {
                msgFileInfo.componentId = 1;
            }
            msgFileInfo.fileType = fileType;
            msgFileInfo.fileID = fileId;
            msgFileInfo.fileSize = size;
            System.arraycopy(fileName.getBytes(), 0, msgFileInfo.fileName, 0, fileName.getBytes().length);
            return msgFileInfo.pack().encodePacket();
        }  else if (type == YModem.TYPE_AUDIO_R4) {
            msg_file_info msgFileInfo = new msg_file_info();
            msgFileInfo.fileType = fileType;
            msgFileInfo.fileID = fileId;
            msgFileInfo.componentId = 3;
            msgFileInfo.fileSize = size;
            msgFileInfo.crcValue = calculateCRC32(context, path);
            System.arraycopy(fileName.getBytes(), 0, msgFileInfo.fileName, 0, fileName.getBytes().length);
            Log.d("AUDIO", ByteUtils.bytesToHexString(msgFileInfo.pack().encodePacket()));
            return msgFileInfo.pack().encodePacket();
        }

        // Other types get null, and YModem then sends nothing.
        return null;
    }

    /**
     * Reads the file through a separate stream in 1024-byte blocks. On an IOException it returns
     * the checksum of the bytes read so far, and a null stream yields the checksum of no bytes.
     */
    private static long calculateCRC32(Context context, String path) {
        CRC32 crc32 = new CRC32();
        try (InputStream inputStream = getInputStream(context, path)) {
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    crc32.update(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return crc32.getValue();
    }

    // Get the stream of the file
    public static InputStream getInputStream(Context context, String filePath) throws IOException {
        // Each call builds a new InputStreamSource; the caller owns the returned stream and closes
        // it.
        InputStreamSource streamSource = new InputStreamSource();
        return streamSource.getStream(context, filePath);
    }
}

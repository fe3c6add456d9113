/*
 * Request body that streams a content Uri through the ContentResolver in 8 KB chunks, so large
 * files are never held in memory whole. contentLength is not overridden, so OkHttp treats the
 * length as unknown (-1).
 */
package com.telrolio.base.http.body;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UriRequestBody extends RequestBody {
    private final Context context;
    private final Uri uri;
    private final String mimeType;

    public UriRequestBody(Context context, Uri uri, String mimeType) {
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext(); // 防内存泄漏
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mimeType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call reopens the Uri, so a retried request sends the content from the start
        // again. try-with-resources closes the stream even when a write fails.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null when the provider cannot supply data; this becomes
            // an IOException so the call fails instead of sending an empty body.
            if (input == null)
                throw new IOException("Cannot open InputStream from Uri: " + uri);

            byte[] buffer = new byte[8 * 1024]; // 8KB 缓冲
            int len;
            while ((len = input.read(buffer)) != -1) {
                sink.write(buffer, 0, len);
            }
        }
    }
}

/*
 * Fetches one URL with OkHttp and streams the response body into a file, reporting the outcome
 * through a shared CountDownLatch. The Call is built in the constructor, run performs it
 * synchronously on the executor thread, and finish stores the result and counts the latch down.
 * Callers await the latch and only then read isSucceeded, and the latch makes that read see the
 * stored flag.
 */
package com.belberio.apps.karaokey.managers.storage;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okio.BufferedSink;
import okio.Okio;

class DownloadTask implements Runnable {

    private final File outputFile;
    private final CountDownLatch latch;
    private boolean succeeded;
    private Call call;

    public DownloadTask(OkHttpClient client, String url, File outputFile, CountDownLatch latch, String token) {

        Preconditions.checkNotNull(client);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(outputFile);
        Preconditions.checkNotNull(latch);

        /* File */
        this.outputFile = outputFile;

        /* Latch */
        this.latch = latch;

        Request.Builder builder = new Request.Builder().url(url);
        // With a null token the request is sent without an Authorization header.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        Request request = builder.build();
        call = client.newCall(request);
    }

    @Override
    public void run() {
        download();
    }

    public void cancel() {
        // Clears the flag and aborts the in-flight call; the latch is counted down only by finish.
        succeeded = false;
        call.cancel();
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    private void download() {

        ResponseBody body;

        try {
            Response response = call.execute();
            body = response.body();

            // A response outside the 2xx range closes the body and counts as a failure without
            // touching the file.
            if (!response.isSuccessful()) {
                body.close();
                finish(false);
                return;
            }

            try {
                BufferedSink sink = Okio.buffer(Okio.sink(outputFile));
                try {
                    // An IOException while writing lands in the outer catch, and the partly
                    // written file is left for the caller to delete.
                    sink.writeAll(body.source());
                } finally {
                    sink.close();
                }
            } finally {
                body.close();
            }

        } catch (IOException e) {
            finish(false);
            return;
        }

        finish(true);
    }

    private void finish(boolean isSucceeded) {
        this.succeeded = isSucceeded;
        latch.countDown();
    }

}

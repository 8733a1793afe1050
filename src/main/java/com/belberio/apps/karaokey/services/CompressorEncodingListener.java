/*
 * Bridges the MP3 encoder's callbacks to RecordCompressorService. A completed encoding sets the
 * service's encodingStatus to 0 and a failed one sets it to -1, which ends the service's polling
 * loop.
 */
package com.belberio.apps.karaokey.services;

import com.belberio.apps.karaokey.soundsystem.encoding.EncodingListener;
import com.belberio.apps.karaokey.soundsystem.encoding.LameEncodingError;

class CompressorEncodingListener extends EncodingListener {

    final RecordCompressorService service;

    CompressorEncodingListener(RecordCompressorService service) {
        this.service = service;
    }

    @Override
    public void onEncodingCompleted(final String finalFile) {
        // completed
        service.encodingStatus = 0;
    }

    @Override
    public void onEncodingFailed(final LameEncodingError lameEncodingError) {
        // failed
        service.encodingStatus = -1;
    }

}

/*
 * Relays the outcome of an effects file merge into the compressor service's mergeStatus field. A
 * failed load writes -1 and a completed merge writes 0. The mergeId and errorType arguments are
 * not used, so every failure looks the same to readers of the field.
 */
package com.belberio.apps.karaokey.services;

import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerObserver;

class FxMergeStatusObserver extends FxFileMergerObserver {
    final RecordCompressorService compressorService;

    FxMergeStatusObserver(
            RecordCompressorService compressorService
    ) {
        this.compressorService = compressorService;
    }

    @Override
    public void onFxFileMergerLoadFailed(int mergeId, int errorType) {
        // -1 marks a failed merge
        compressorService.mergeStatus = -1;
    }

    @Override
    public void onFxFileMergerMergeComplete(int mergeId) {
        // 0 marks a finished merge
        compressorService.mergeStatus = 0;
    }
}

/*
 * Sends profile pictures and recorded voice files through UploadApiService. Both upload methods
 * accept only links starting with the upload service base address, strip the base plus slash to
 * get the path passed to the API, and wrap the local file in a Retrofit TypedFile. Picture uploads
 * report back through an UploadCallback around the caller's RequestCallback; voice uploads send a
 * VoiceFxRequest built from the mix values and an effect key from getFxKey.
 */
package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;
import android.net.Uri;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.network.UploadApiService;
import com.belberio.apps.karaokey.network.request.VoiceFxRequest;
import com.belberio.apps.karaokey.soundsystem.enums.VoiceFx;

import java.io.File;

import retrofit.mime.TypedFile;

public class UploadManager {

    private static final String TAG = UploadManager.class.getName();

    private Application application;
    private UploadApiService api;

    public UploadManager(UploadApiService api, Application application) {
        this.api = api;
        this.application = application;
    }

    public void uploadProfilePicture(String uploadLink, Uri picture, RequestCallback<Void> callback) {
        // A link outside the service base throws IllegalArgumentException before any file is
        // opened.
        if (!uploadLink.startsWith("https://upload.service.example")) {
            throw new IllegalArgumentException("Unsupported upload link. Found: " + uploadLink + " expected a link starting with https://upload.service.example");
        }
        // replace removes every occurrence of the base plus slash, so the base followed by
        // "/p/123" becomes "p/123".
        uploadLink = uploadLink.replace("https://upload.service.example/", "");
        // Only the Uri's path component locates the file.
        TypedFile typedFile = new TypedFile("multipart/form-data", new File(picture.getPath()));
        api.uploadPictureProfile(uploadLink, typedFile, new UploadCallback(this, callback));
    }

    public void uploadVoice(String uploadLink, float userAcapella, int fxId, String voicePath, float offset, int startOffset) {
        if (!uploadLink.startsWith("https://upload.service.example")) {
            throw new IllegalArgumentException("Unsupported upload link. Found: " + uploadLink + " expected a link starting with https://upload.service.example");
        }
        uploadLink = uploadLink.replace("https://upload.service.example/", "");
        File voice = new File(voicePath);
        String fx = getFxKey(fxId);
        VoiceFxRequest request = new VoiceFxRequest(userAcapella, fx, offset, startOffset);
        TypedFile typedFile = new TypedFile("audio/mp3", voice);
        // Unlike the picture upload, this call takes no callback, so the caller learns nothing of
        // the outcome here.
        api.uploadVoiceFiles(uploadLink, request, typedFile);
    }

    /**
     * Maps the core effect id to its UI position through VoiceFx, then each position 0 to 7 to a
     * server key; any other position yields no_fx_active.
     */
    private String getFxKey(int fxId) {
        String result;
        // The cast keeps only the low 16 bits of fxId, so 65536 becomes 0.
        switch (VoiceFx.getUiPositionFromCoreVfxId((short) fxId)) {
            case 3:
                result = "chorus_active";
                break;
            case 6:
                result = "disto_active";
                break;
            case 2:
                result = "echo_active";
                break;
            case 0:
                result = "magic_active";
                break;
            case 4:
                result = "megaphone_active";
                break;
            case 1:
                result = "reverb_active";
                break;
            case 7:
                result = "vibrato_active";
                break;
            case 5:
                result = "vocal_enhancer_active";
                break;
            default:
                result = "no_fx_active";
                break;
        }
        return result;
    }
}

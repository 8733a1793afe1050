package com.belberio.apps.karaokey.v2.appinvites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.util.DeviceFactory;
import com.belberio.apps.karaokey.v2.appinvites.callback.InviteCallback;
import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLink;
import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLinkBuilder;
import com.belberio.apps.karaokey.v2.appinvites.deeplink2.DeepLinkGeneratorBuilder;
import com.belberio.apps.karaokey.v2.appinvites.deeplink2.EncryptorBuilder;
import com.belberio.apps.karaokey.v2.appinvites.facebook.FacebookAppInvites;
import com.belberio.apps.karaokey.v2.appinvites.facebook.FacebookInvitesBuilder;
import com.belberio.apps.karaokey.v2.appinvites.google.GoogleInvitesBuilder;
import com.belberio.apps.karaokey.v2.appinvites.google.GoogleInvitesManager;
import com.belberio.apps.karaokey.v2.appinvites.googleplus.GooglePlusInvites;
import com.belberio.apps.karaokey.v2.appinvites.googleplus.GooglePlusInvitesHolder;
import com.belberio.apps.yousing.R;

import java.lang.ref.WeakReference;

/**
 * One entry point over the Facebook, Google and Google+ invites: it hands incoming invites of the
 * current screen to the sources, sends invites from it and routes its activity results.
 */
public class AppInvites implements InviteListener {

    private static final String TAG = AppInvites.class.getName();

    /**
     * Key of the deep link encryptor: exactly 16 bytes, as EncryptorBuilder requires.
     */
    private static final byte[] DEEP_LINK_KEY = "YOUR_DEEPLINK_KY".getBytes();

    private final Context context;
    private final FacebookAppInvites facebookInvites;
    private final GoogleInvitesManager googleInvites;
    private final GooglePlusInvites googlePlusInvites;

    /**
     * The screen of the last onActivityCreate, held weakly: this object lives as long as the app.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private DeepLink deepLink;

    public AppInvites(Context context) {
        this.context = context.getApplicationContext();
        this.facebookInvites = new FacebookInvitesBuilder().withContext(context).build();
        this.googleInvites = new GoogleInvitesBuilder().withContext(context).build();
        this.googlePlusInvites = new GooglePlusInvitesHolder().getInvites();
    }

    /**
     * Starts listening to incoming invites; undone by unregister.
     */
    public void register() {
        facebookInvites.addListener(this);
        googleInvites.addListener(this);
        googlePlusInvites.addListener(this);
    }

    public void unregister() {
        facebookInvites.removeListener(this);
        googleInvites.removeListener(this);
        googlePlusInvites.removeListener(this);
    }

    /**
     * Keeps the screen invites are sent from and hands its launch intent to every source. The
     * callback declares nothing to call.
     */
    public void onActivityCreate(Activity activity, Bundle savedInstanceState, InviteCallback callback) {
        this.activity = new WeakReference<>(activity);
        facebookInvites.dispatchAppLink(activity, savedInstanceState);
        googleInvites.dispatchInvite(activity, savedInstanceState);
        googlePlusInvites.dispatchInvite(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        googleInvites.onStart(activity);
    }

    public void onStop(Activity activity) {
        googleInvites.onStop(activity);
    }

    /**
     * Returns true when the result belonged to an invite and was handled here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return googleInvites.onActivityResult(requestCode, resultCode, data)
                || googlePlusInvites.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an invite from the screen of the last onActivityCreate.
     *
     * @param source the ordinal of an {@link InviteSource}
     */
    public void shareInvite(int source) {
        Activity current = activity.get();
        if (current == null) {
            Log.e(TAG, "shareInvite without a screen");
            return;
        }
        InviteSource inviteSource = InviteSource.values()[source];
        InviteData data = createInviteData(inviteSource);
        switch (inviteSource) {
            case googlePlus:
                googlePlusInvites.showInvite(current, data);
                break;
            case google:
                googleInvites.showInvite(current, data);
                break;
            case facebook:
                facebookInvites.showInvite(current, data);
                break;
        }
    }

    /**
     * An invite met when a screen opened. Google invites are marked as installed and consumed.
     */
    @Override
    public void onInvite(InviteSource source, Object data) {
        Log.d(TAG, "onInvite " + source + " : " + data);
        Activity current = activity.get();
        if (source == InviteSource.google && current != null) {
            googleInvites.handleNewIntent(current, (Intent) data);
        }
    }

    private InviteData createInviteData(InviteSource source) {
        if (deepLink == null) {
            String deviceId = DeviceFactory.getAndroidId(context);
            deepLink = new DeepLinkBuilder().build(context.getPackageName(),
                    context.getString(R.string.yousing_url_play_store),
                    new DeepLinkGeneratorBuilder()
                            .setEncryptor(new EncryptorBuilder().setKey(DEEP_LINK_KEY).build())
                            .setDeviceId(deviceId == null ? context.getPackageName() : deviceId)
                            .build());
        }
        Resources resources = context.getResources();
        String message = resources.getString(R.string.share_app_content);
        return new InviteData(resources.getString(R.string.share_app_subject), message, message,
                null, deepLink.createRequest(source));
    }
}

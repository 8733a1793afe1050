/*
 * Reports the result of linking a Facebook account. On success the activity shows its friends
 * list; on failure a snackbar appears on the not-connected view, and the message depends on the
 * HTTP status.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

class FacebookLinkCallback extends RequestCallback<Response> {
    final FacebookFriendsActivity owner;

    FacebookLinkCallback(FacebookFriendsActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response) {
        owner.showFacebookFriendsList(true);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        // Retrofit supplies no response for network failures. A null response therefore falls to
        // the generic error message, as does any status other than 409, such as 500.
        Response response = retrofitError.getResponse();
        // 409: the Facebook account is already linked to another account
        if (response != null && response.getStatus() == 409) {
            MessageUtils.showSnackbar(owner.notConnectedView,
                    R.string.facebook_link_account_duplicate_error);
        } else {
            MessageUtils.showSnackbar(owner.notConnectedView,
                    R.string.error_oops_something_went_wrong);
        }
    }
}

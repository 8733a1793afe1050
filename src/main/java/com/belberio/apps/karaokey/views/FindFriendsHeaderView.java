/*
 * Header row offering three ways to find friends: a Facebook friends screen, an invite share
 * through the AppInvites handler, and a general app share. setupView takes the handler from the
 * application component and inflates the row into this layout. It routes all three buttons to
 * onClick, and setNumberOfPeople then shows or hides the people title.
 */
package com.belberio.apps.karaokey.views;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.apps.karaokey.activities.FacebookFriendsActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.util.ShareHelper;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;
import com.belberio.apps.yousing.R;

public class FindFriendsHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * The view members
     */
    private Context             context;
    private View                peopleTitle;

    /**
     * The handlers
     */
    private AppInvites        inviteHandler;

    public FindFriendsHeaderView(Context context) {
        super(context);
        setupView(context);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the three buttons fall through with no action.
        switch (v.getId()) {
            case R.id.find_friends_facebook:
                FacebookFriendsActivity.start(context);
                break;
            case R.id.find_friends_google_plus:
                inviteHandler.shareInvite(0);
                break;
            case R.id.find_friends_share:
                ShareHelper.shareApp(context);
                break;
        }
    }

    public void setNumberOfPeople(int count) {
        // Only a count of exactly zero hides the title; any other value, negative included, shows
        // it.
        if (count == 0) {
            peopleTitle.setVisibility(GONE);
        } else {
            peopleTitle.setVisibility(VISIBLE);
        }
    }

    /***
     * Private methods
     ***/

    /**
     * Handle the view set up
     * @param context An Android Context instance
     */
    private void setupView(Context context) {
        this.context = context;

        // init the handlers
        MyApp myApp = (MyApp) context.getApplicationContext();
        // The handler comes from the app component, reached through the application context cast
        // to MyApp.
        inviteHandler = myApp.getAppComponent().appInvites();
        // getContext() must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        inviteHandler.onActivityCreate((AppCompatActivity) getContext(), null, null);

        // inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root adds the row's views as children of this LinearLayout, and the call
        // returns this layout itself.
        View view = inflater.inflate(R.layout.row_find_friends_header, this);
        // Because inflate returned this layout, these params size the header itself: full width,
        // content height.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // set listeners on the items
        view.findViewById(R.id.find_friends_facebook).setOnClickListener(this);
        view.findViewById(R.id.find_friends_google_plus).setOnClickListener(this);
        view.findViewById(R.id.find_friends_share).setOnClickListener(this);

        peopleTitle = view.findViewById(R.id.row_find_friends_header_people_title);
    }

}

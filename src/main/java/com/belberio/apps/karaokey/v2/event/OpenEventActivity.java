/*
 * Opens one stored event by its id. createIntent puts the id into the intent; setupContent reads
 * it back, fetches the event from the app's EventManager and hands it to an EventCoverLoader, with
 * this activity as the listener. The result comes back through showText, showCover or showError,
 * and each of these finishes the screen; the first two also start the profile screen or the cover
 * player. onTeardown cancels any load still running.
 */
package com.belberio.apps.karaokey.v2.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;

public class OpenEventActivity extends BaseActivity implements CoverListener {

  private static final String EXTRA_EVENT_ID = "OpenEventActivity.Extras.EXTRA_EVENT_ID";

  private EventManager eventManager;
  private EventCoverLoader eventCoverLoader;

  /**
   * Create a new intent to display {@link OpenEventActivity}.
   *
   * @param context the caller context
   * @param event   the event to open.
   * @return the intent to open {@link OpenEventActivity}.
   */
  static Intent createIntent(Context context, Event event) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(event);

    Intent intent = new Intent(context, OpenEventActivity.class);
    // The id is passed as text. A null id becomes the string "null", which readEvent then looks up
    // like any other id.
    intent.putExtra(EXTRA_EVENT_ID, String.valueOf(event.getId()));
    return intent;
  }

  @Override
  protected void setupContent(@Nullable Bundle savedInstanceState) {
    // The layout is set first because setupProgressBar finds its view inside it.
    setContentView(R.layout.activity_open_event);

    setupProgressBar();

    AppComponent appComponent = MyApp.from(this).getAppComponent();
    // The manager must be set before readEvent runs, because readEvent uses it.
    this.eventManager = appComponent.eventManager();

    Bundle extras = getIntent().getExtras();
    // Missing extras or a missing id key throw here instead of showing the error toast.
    checkEventIdExtra(extras);

    Event event = readEvent(extras);
    // An event that is not found shows a toast and finishes, and no loader is created.
    if (event == null) {
      showError();
    } else {
      eventCoverLoader = new EventCoverLoader(appComponent, this);
      eventCoverLoader.loadCover(event);
    }
  }

  private void checkEventIdExtra(Bundle extras) {
    if (extras == null || !extras.containsKey(EXTRA_EVENT_ID)) {
      throw new IllegalArgumentException("Missing extras.");
    }
  }

  @Override
  public void showText(String text) {
    // Finish activity and start UserProfileActivity
    finish();
    UserProfileActivity.start(this, text);
  }

  @Override
  public void showCover(Cover cover) {
    // Finish activity and start CoverPlayerActivity with the cover
    finish();
    CoverPlayerActivity.startWithCover(this, cover);
  }

  @Override
  public void showError() {
    MessageUtils.showShortToast(this, getString(R.string.error_oops_something_went_wrong));
    finish();
  }

  private void setupProgressBar() {
    ProgressBar progressBar = ((ProgressBar) findViewById(R.id.activity_open_event_progress_bar));
    Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
    if (indeterminateDrawable != null) {
      indeterminateDrawable.setColorFilter(
          ContextCompat.getColor(this, R.color.primary),
          PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override
  protected void onTeardown() {
    super.onTeardown();

    // The loader is null when the event was not found, because it is only created when the lookup
    // succeeds.
    if (eventCoverLoader != null) {
      eventCoverLoader.cancel();
    }
  }

  private Event readEvent(@NonNull Bundle extras) {
    String eventId = extras.getString(EXTRA_EVENT_ID);
    return eventId == null ? null : this.eventManager.getEvent(this, eventId);
  }
}

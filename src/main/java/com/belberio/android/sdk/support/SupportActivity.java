package com.belberio.android.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Lets the user pick a category and type a message, then hands it to an email app addressed to the
 * support address. It must be launched with all three extras, normally through start; otherwise
 * onCreate throws.
 */
public class SupportActivity extends AppCompatActivity {

    /*========================*
     *        Extras          *
     *========================*/

    protected static final String EXTRA_CATEGORIES = "SupportActivity.Extras.EXTRA_CATEGORIES";
    /**
     * These keys are written by start and read back in onCreate, so both sides must use the same
     * constants.
     */
    protected static final String EXTRA_EMAIL = "SupportActivity.Extras.EXTRA_EMAIL";
    protected static final String EXTRA_BODY_EXTRA_INFORMATION = "SupportActivity.Extras.EXTRA_BODY_EXTRA_INFORMATION";

    /*========================*
     *      Static init       *
     *========================*/

    /**
     * Start the SupportActivity with the given extras
     * @param context The current {@link Context}
     * @param email The email of the support
     * @param categories The categories of the support
     * @param extraInformation The extra information to send
     */
    public static void start(Context context, String email, String[] categories,
                              String extraInformation) {
        Intent starter = new Intent(context, SupportActivity.class);
        starter.putExtra(EXTRA_CATEGORIES, categories);
        starter.putExtra(EXTRA_EMAIL, email);
        starter.putExtra(EXTRA_BODY_EXTRA_INFORMATION, extraInformation);

        // In case of non-activity context, use the intent FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires a new task.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(starter);
    }


    /*========================*
     *      Activity init     *
     *========================*/

    protected EditText bodyEdit;
    protected Button sendButton;
    protected Spinner categorySpinner;

    protected ArrayAdapter<String> categoryAdapter;

    protected String email;
    protected String extraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view to the layout expected using the SupportLayouts reference
        setContentView(SupportLayouts.support_lib_activity_support);

        // Retrieve the extra values to configure the Activity
        Intent intent = getIntent();
        // hasExtra only checks that the key exists, so an extra stored with a null value still
        // passes. start always writes all three keys.
        if (!intent.hasExtra(EXTRA_CATEGORIES) || !intent.hasExtra(EXTRA_EMAIL) || !intent.hasExtra(EXTRA_BODY_EXTRA_INFORMATION)) {
            throw new IllegalArgumentException("No categories were found. Please use SupportActivity#start(Context, String, String[], String)");
        }
        String[] categories = intent.getStringArrayExtra(EXTRA_CATEGORIES);
        email = intent.getStringExtra(EXTRA_EMAIL);
        extraInfo = intent.getStringExtra(EXTRA_BODY_EXTRA_INFORMATION);

        // Retrieve the views and set their listeners
        categorySpinner = (Spinner) findViewById(SupportIds.activity_support_spinner);
        bodyEdit = (EditText) findViewById(SupportIds.activity_support_edit_text);
        sendButton = (Button) findViewById(SupportIds.activity_support_btn_send);

        // The keyboard send action and the button both lead to send(), so both apply the same
        // length check.
        bodyEdit.setOnEditorActionListener(new EditorActionHandler(this));
        sendButton.setOnClickListener(new SendClickListener(this));

        // Build the categories adapter
        categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // The closed spinner uses simple_spinner_item, while the opened list uses the drop-down
        // layout.
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Bind the data to the view
        categorySpinner.setAdapter(categoryAdapter);
    }

    /**
     * Only bodies of at least 10 characters are sent. "Need help" (9) only shows a toast and keeps
     * the typed text, while "Need help!" (10) goes through. The selected category becomes the
     * subject, and the extra information is appended directly after the user's text.
     */
    protected void send() {
        // Collect the user's body
        String body = bodyEdit.getText().toString();

        // Bodies shorter than 10 characters are denied
        if (TextUtils.isEmpty(body) || body.length() < 10) {
            // Denied request, only display a message to the user
            Toast.makeText(this, SupportStrings.activity_support_error_message_too_short, Toast.LENGTH_SHORT).show();
            return;
        }

        // Collect the category
        String category = (String) categorySpinner.getSelectedItem();

        // Send the email
        EmailIntents.sendEmail(this, email, category, body + extraInfo);
    }
}

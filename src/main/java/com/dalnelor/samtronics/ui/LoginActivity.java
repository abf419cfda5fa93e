/*
 * Chooses at start-up between Home and the login form, according to whether a user id is stored.
 * The login button runs isValidation first, and httpLogin only if both fields pass. httpLogin
 * posts both fields while a modal progress dialog shows. A reply with an id stores it where
 * MyApplication.getUserID and the sync service read it, then replaces this screen with Home. A
 * reply without an id shows its message in an OK dialog.
 */
package com.dalnelor.samtronics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.custom.ShowDialog;
import com.dalnelor.samtronics.utils.ActivityUtils;
import com.dalnelor.samtronics.utils.BaseActivity;
import com.dalnelor.samtronics.utils.Toast;
import com.dalnelor.samtronics.utils.ValidateDateField;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Launcher screen. A stored user id opens Home at once; otherwise the login form posts the user
 * name and password to login and stores the returned id.
 */
public class LoginActivity extends BaseActivity {
    private Activity activity;
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // This check comes before setContentView, so a returning user never sees the form, and the
        // return skips the view lookups below.
        if (!MyApplication.getUserID().isEmpty()) {
            ActivityUtils.getInstance().invokeActivity(activity, Home.class, true);
            return;
        }
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidation()) {
                    httpLogin();
                }
            }
        });
    }

    private boolean isValidation() {
        // A null result is treated as no error. Both fields are checked before returning, so both
        // marks show after one tap.
        String userError = ValidateDateField.blankFieldVailidation(etUserName.getText().toString());
        String passwordError = ValidateDateField.blankFieldVailidation(etPassword.getText().toString());
        // setError(null) clears an earlier mark, so a corrected field loses its error on the next
        // tap.
        etUserName.setError(userError);
        etPassword.setError(passwordError);
        return userError == null && passwordError == null;
    }

    private void httpLogin() {
        // The dialog cannot be cancelled, so the user cannot tap the button again while a request
        // is pending.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "Please wait...", false);
        AsyncHttpClient client = new AsyncHttpClient();

        try {
            RequestParams params = new RequestParams();
            params.put("username", etUserName.getText().toString());
            params.put("password", etPassword.getText().toString());

            client.addHeader("Client-Service", "frontend-client");
            client.addHeader("Auth-Key", "YOUR_AUTH_KEY");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpEntity entity = params.getEntity(null);

            client.post(activity, MyApplication.getApiUrl() + "login", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after both success and failure, and the isShowing check avoids
                    // dismissing a dialog that is already closed.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // optString gives an empty string when the reply has no id, so that reply is
                    // treated as a refused login and its message is shown.
                    String id = response.optString("id");
                    if (id.isEmpty()) {
                        ShowDialog.showDialogOK("Info", response.optString("message"), activity, ShowDialog.DIALOG_TYPE_DISMIS);
                    } else {
                        // The id is stored before Home opens, so Home and the sync service see the
                        // user from their first call.
                        MyApplication.getPreferences().setStringRecord("id", id);
                        ActivityUtils.getInstance().invokeActivity(activity, Home.class, true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Status 0 means no HTTP response arrived. For an HTTP error status, the only
                    // visible effect is the progress dialog closing.
                    if (statusCode == 0) {
                        Toast.show("Internet Connection Error....");
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs the leave request form: a date field filled only through a picker, a leave type spinner and
 * a cause field. Submit first runs isValidation, which copies the form into fields and checks it.
 * Only if that passes does httpLeaveRequest post those fields to the apply_leave endpoint. On
 * success the cause and type are reset and the server's message is shown.
 */
package com.dalnelor.samtronics.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.custom.ShowDialog;
import com.dalnelor.samtronics.utils.BaseActivity;
import com.dalnelor.samtronics.utils.DateUtils;
import com.dalnelor.samtronics.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends BaseActivity {
    private Activity activity;
    private EditText etLeaveDate;
    private EditText etLeaveCause;
    private Spinner spLeaveType;
    private Preferences pref;
    private String strUserId;
    private String strLeaveCause;
    /**
     * Holds the leave date after conversion from the DD_MM_YYYY pattern to the YYYY_MM_DD pattern.
     * isValidation fills it, and httpLeaveRequest sends it.
     */
    private String strLeaveDate;
    private Button btnSubmit;
    int mYear;
    int mMonth;
    int mDay;
    int mHour;
    int mMinute;
    /**
     * Keeps the last text written by the date picker in dd/MM/yyyy form.
     */
    String date_time = "";

    /**
     * Spinner index captured by isValidation and sent as leave_category_id. Because index 0 fails
     * validation, any sent value is at least 1.
     */
    int leaveTypePosition ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        setToolbar();
        init();
        setOnClickListener();


    }
    private void setToolbar() {
        setToolbar(findViewById(R.id.toolbar),true,"Leave Request",false,false);
        setToolbarColor(getResources().getColor(R.color.app_button_blue));
    }
    private void init(){
        activity = this;
        pref = new Preferences(LeaveActivity.this);
        // Reads the stored "id" preference, defaulting when absent. The request body takes its
        // user id from MyApplication instead.
        strUserId = pref.getStringRecord("id", "");
        Log.d("--->","welcome your leave user_id is show"+strUserId);

        etLeaveDate = findViewById(R.id.et_leave_date);
        spLeaveType = findViewById(R.id.sp_catagory_id);
        etLeaveCause = findViewById(R.id.et_leave_cause);
        btnSubmit = findViewById(R.id.btn_submit);

        // With no key listener the keyboard cannot edit the field, so the date comes only from the
        // prefilled value or the picker.
        etLeaveDate.setKeyListener(null);
        // Prefills today's date in the DD_MM_YYYY form that isValidation later parses.
        etLeaveDate.setText(DateUtils.convertLongDateDDMMYYYY(System.currentTimeMillis()));
    }
    /**
     * Copies the spinner index, cause and converted date into fields as a side effect, then checks
     * date, type and cause in that order. It returns false at the first failure. It must run
     * before httpLeaveRequest, which reads those fields.
     */
    private boolean isValidation() {

        //store value in spinner
        leaveTypePosition = spLeaveType.getSelectedItemPosition();
        strLeaveCause = etLeaveCause.getText().toString();
        String date = etLeaveDate.getText().toString();
        // The field text must match DateUtils.DD_MM_YYYY for this conversion. The picker writes
        // day/month/year with two-digit day and month to fit that.
        strLeaveDate = DateUtils.changeDateFromat(date,DateUtils.DD_MM_YYYY,DateUtils.YYYY_MM_DD);
        if (strLeaveDate.isEmpty()) {
            etLeaveDate.setError(" please select the leave date");
            etLeaveDate.requestFocus();
            return false;
        } else if (spLeaveType.getSelectedItemPosition() == 0) {
            Toast.makeText(activity, "please select the Leave Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strLeaveCause.isEmpty()) {
            etLeaveCause.setError(" please enter the leave cause");
            etLeaveCause.requestFocus();
            return false;
        }
        return true;
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setOnClickListener(){
        spLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Opening the picker on ACTION_DOWN means one touch shows it, because keyboard input is
        // disabled.
        etLeaveDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == event.ACTION_DOWN){
                    datePicker(etLeaveDate);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidation()) {
                httpLeaveRequest();
            }
            }
        });
    }
    /**
     * Pads single-digit values to two characters: 5 gives "05", while 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    private void datePicker(final EditText text){
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker always starts at today's date, not at the date already in the field.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so adding 1 maps index 2 to "03". A day of 7
                        // becomes "07".
                        date_time = checkDigit(dayOfMonth) + "/" + checkDigit(monthOfYear + 1)
                                + "/" + year ;
                        etLeaveDate.setText(date_time);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Posts the user id, converted date, spinner index and cause to apply_leave, with the same
     * headers and progress dialog as the home screen requests.
     */
    private void httpLeaveRequest() {

        final ProgressDialog dialog = ProgressDialog.show(activity, "", "Please wait...", false);
        AsyncHttpClient client = new AsyncHttpClient();

        try {
            RequestParams params = new RequestParams();

            params.put("user_id", MyApplication.getUserID());
            params.put("leave_date",strLeaveDate);
            params.put("leave_category_id",leaveTypePosition);
            params.put("leave_cause",strLeaveCause);

            client.addHeader("Client-Service", "frontend-client");
            client.addHeader("Auth-Key", "YOUR_AUTH_KEY");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpEntity entity = params.getEntity(null);

            client.post(activity, MyApplication.getApiUrl() + "apply_leave", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.d("--->", "onStart");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d("--->", " onFinish");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    try {
                        String message;
                        message = response.getString("message");
                        // Only the cause and leave type are reset after success. The date field
                        // keeps its value for another request.
                        etLeaveCause.setText("");
                        spLeaveType.setSelection(0);
                        ShowDialog.showDialogOK("Info", message, LeaveActivity.this.activity, ShowDialog.DIALOG_TYPE_DISMIS);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    if(statusCode==0){
                        // The fully qualified name is needed because android.widget.Toast is the
                        // imported Toast in this file.
                        com.dalnelor.samtronics.utils.Toast.show("Internet Connection Error....");

                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

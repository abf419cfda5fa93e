/*
 * Builds AlertDialogs on the given activity. The Yes/No form needs a subclass instance, because
 * its buttons call onYesButtonClicked or onNoButtonClicked. The OK form is static and needs no
 * subclass. The buttons close the dialog as well, as AlertDialog buttons do by default.
 */
package com.dalnelor.samtronics.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Alert dialogs: a Yes/No question answered through the two abstract callbacks, and an OK notice
 * that either only dismisses or starts an intent and finishes the screen.
 */
public abstract class ShowDialog {
    public static final int DIALOG_TYPE_DISMIS = 1;

    public abstract void onYesButtonClicked();

    public abstract void onNoButtonClicked();

    public void showDialogYesNo(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYesButtonClicked();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNoButtonClicked();
                    }
                }).show();
    }

    /**
     * This overload passes a null intent, so pressing OK here only closes the dialog.
     */
    public static void showDialogOK(String title, String message, Activity activity, int dialogType) {
        showDialogOK(title, message, activity, null);
    }

    /**
     * The activity and intent are final because the anonymous listener captures them.
     */
    public static void showDialogOK(String title, String message, final Activity activity, final Intent intent) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an intent, OK opens the next screen and finishes this one, so Back
                        // does not return to it. Without an intent, the click only dismisses the
                        // dialog.
                        if (intent != null) {
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }).show();
    }
}

/*
 * Small Android UI helpers for short toasts, showing or hiding the soft keyboard, and a single
 * progress dialog held in a static field. showProgressDialog closes any earlier dialog, builds a
 * new one from the dialog_progress layout and stores it. getDialogInstance returns the stored
 * dialog, and closeProgressDialog dismisses it and clears the field.
 */
package com.fenrinor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.activity.R;

public class ShowUtil {
    public static Dialog progressDialog;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Dialog getDialogInstance() {
        return progressDialog;
    }
    /**
     * Only the latest dialog is kept in the static field: an earlier one still showing is closed
     * first, and closeProgressDialog acts on the latest alone.
     */
    public static Dialog showProgressDialog(Context context, String msg) {
        closeProgressDialog();
        progressDialog = new Dialog(context, R.style.dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        desc.setText(msg);
        // The back key can cancel the dialog but a touch outside it cannot; a cancel leaves the
        // field set until closeProgressDialog runs.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(view);
        progressDialog.show();
        return progressDialog;
    }

    public static void showKeyboard(FragmentActivity activity) {
        InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so it hides a keyboard that is already showing
        // instead of showing it.
        imeManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void closeProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

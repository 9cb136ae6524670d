/*
 * Wraps an AlertDialog.Builder tied to one Activity so callers can set a title, message, list,
 * custom view and up to three buttons through small callback interfaces, then show it. Every
 * setter writes straight into the shared builder, so whatever was set before a show call decides
 * what that dialog contains. Each listener forwards to its callback only when the callback is
 * non-null, so a null callback just lets the click or cancel pass.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class CustomDialog {
    AlertDialog.Builder dialog;
    Activity activity;

    /**
     * Callback with no arguments, used for button presses and for cancellation.
     */
    public interface IDialogBack {
        void onclick();
    }

    /**
     * Callback that receives the zero-based position of the tapped list row, as the builder passes
     * it on.
     */
    public interface IDialogIndexBack {
        void onclick(int index);
    }

    public CustomDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new AlertDialog.Builder(activity);
    }

    /**
     * A null or empty title or message is skipped, so the dialog leaves that part out instead of
     * showing it blank.
     */
    public CustomDialog(Activity activity, String title, String msg) {
        this.activity = activity;
        this.dialog = new AlertDialog.Builder(activity);
        if(title != null && title.length() != 0)
            dialog.setTitle(title);
        if(msg != null && msg.length() != 0)
            dialog.setMessage(msg);

    }

    /**
     * Runs when the dialog is cancelled, such as by the back key; after setCancelable(false) those
     * gestures no longer cancel, so the callback does not run for them.
     */
    public void setCancelListener(final IDialogBack callback){
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onclick();
                }
            }
        });
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    /**
     * Plain item list: a tap reports the row index, and the builder closes the dialog after the
     * click.
     */
    public void setList(String[] items, final IDialogIndexBack callback){
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onclick(which);
                }
            }
        });
    }

    /**
     * Null or empty text is ignored, so any earlier message stays in place.
     */
    public void setMessage(String msg){
        if(msg != null && msg.length() != 0) {
            dialog.setMessage(msg);
        }
    }

    public void setNegative(String name, final IDialogBack callback){
        dialog.setNegativeButton(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onclick();
                }
            }
        });
    }

    public void setNeutral(String name, final IDialogBack callback){
        dialog.setNeutralButton(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onclick();
                }
            }
        });
    }

    /**
     * Single-choice list with row 0 preselected; unlike setList, a tap reports the index but does
     * not close the dialog, so a button is needed to dismiss it.
     */
    public void setObdList(String[] items , final IDialogIndexBack callback){
        dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onclick(which);
                }
            }
        });
    }

    public void setPositive(String name, final IDialogBack callback){
        dialog.setPositiveButton(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onclick();
                }
            }
        });
    }

    /**
     * As with setMessage, a null or empty title keeps any earlier one.
     */
    public void setTitle(String title){
        if (title != null && title.length() != 0) {
            dialog.setTitle(title);
        }
    }

    public void setView(View view){
        dialog.setView(view);
    }

    /**
     * Shows only while the owning activity is set and not finishing. Builder.show creates and
     * shows a new dialog on each call.
     */
    public void showDialog(){
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same as showDialog but without checking the activity's state.
     */
    public void showReceiveDialog(){
        if (dialog != null) {
            dialog.show();
        }
    }
}

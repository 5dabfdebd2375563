/*
 * Builds AlertDialogs, shows them at once and returns them so callers can dismiss them later.
 * showListDialog lists the given texts in one colour and hands the tapped text to a
 * DialogItemClickListener. showSelectDialog shows a message with 确定 and 取消 buttons, which call
 * confirm or cancel on a DialogClickListener.
 */
package com.selverio.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The module's list and confirm dialogs.
 */
public class Dialog {

    public interface DialogItemClickListener {
        void confirm(String result);
    }

    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

    public static AlertDialog showListDialog(Context context, String title, final String[] items, final int itemColor,
                                             final DialogItemClickListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1 is a single TextView. The colour is
                // set on every getView call, so recycled rows get it as well.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(itemColor);
                return view;
            }
        };
        return new AlertDialog.Builder(context).setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, the same index into items; the listener
                        // is called without a null check, so it must not be null.
                        listener.confirm(items[which]);
                    }
                }).show();
    }

    public static AlertDialog showSelectDialog(Context context, String title, String message,
                                               final DialogClickListener listener) {
        // Each button dismisses the dialog after its listener runs. Dismissing with back or by
        // tapping outside calls neither confirm nor cancel.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).show();
    }
}

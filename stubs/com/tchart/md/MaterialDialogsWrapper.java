// Stand-in for the MaterialDialogs wrapper: an appcompat AlertDialog whose buttons raise <event>_buttonpress(1 | 0 | -1).
package com.tchart.md;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import anywheresoftware.b4a.BA;

public class MaterialDialogsWrapper {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** A button shows only for a non-empty text: positive raises 1, neutral 0, negative -1. The last flag is not used. */
    public void Show(String title, String content, String positive, String negative, String neutral, Bitmap icon,
            boolean cancelable, boolean unused) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(content).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title))
            b.setTitle(title);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        DialogInterface.OnClickListener press = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int id = which == DialogInterface.BUTTON_POSITIVE ? 1 : which == DialogInterface.BUTTON_NEGATIVE ? -1 : 0;
                ba.raiseEvent(MaterialDialogsWrapper.this, eventName + "_buttonpress", id);
            }
        };
        if (!TextUtils.isEmpty(positive))
            b.setPositiveButton(positive, press);
        if (!TextUtils.isEmpty(negative))
            b.setNegativeButton(negative, press);
        if (!TextUtils.isEmpty(neutral))
            b.setNeutralButton(neutral, press);
        b.show();
    }
}

// Stand-in for MSMaterialDrawer's account header builder: a materialdrawer 2.9.8 AccountHeader for the activity.
package com.maximussoft.msmaterialdrawer;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;

public class MSAccountHeaderBuilder {
    private AccountHeader header;

    public void Initialize(BA ba, String eventName) {
        header = new AccountHeader().withActivity(ba.activity);
    }

    public void withHeaderBackground(Drawable background) {
        header.withHeaderBackground(background);
    }

    public AccountHeader.Result build() {
        return header.build();
    }
}

/*
 * Ties a DrawerLayout to the action bar icon through ActionBarDrawerToggle, passing the host, the
 * drawer image and the open/close description strings to the superclass.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.belmenix.dorneza2.ActivityMain;

/** toggle to support drawer animation */
public class DrawerToggle extends ActionBarDrawerToggle {

    final ActivityMain activity;

    public DrawerToggle(ActivityMain activity, Activity host,
            DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes,
                closeDrawerContentDescRes);
        this.activity = activity;
    }

    /**
     * Both drawer callbacks have empty bodies and do not call the superclass versions, so opening
     * or closing the drawer does nothing extra here.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }
}

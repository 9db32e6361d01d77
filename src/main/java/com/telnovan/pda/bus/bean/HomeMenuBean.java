/*
 * Describes one menu entry: a display name and a position, plus optional launch data, an icon
 * resource id and a Bundle of extras.
 */
package com.telnovan.pda.bus.bean;

import android.os.Bundle;

public class HomeMenuBean {
    private String menuName;
    private int pos;
    private String intentData;
    private Bundle bundle;
    private int drawableId;

    /**
     * The two-argument form leaves intentData and bundle null and drawableId 0, so consumers must
     * treat those values as absent.
     */
    public HomeMenuBean(String menuName, int pos) {
        this.menuName = menuName;
        this.pos = pos;
    }

    /**
     * Stores the Bundle reference, not a copy, so later changes to that Bundle are visible through
     * getBundle.
     */
    public HomeMenuBean(String menuName, int pos, String intentData, int drawableId, Bundle bundle) {
        this.menuName = menuName;
        this.pos = pos;
        this.intentData = intentData;
        this.drawableId = drawableId;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getIntentData() {
        return intentData;
    }

    public void setIntentData(String intentData) {
        this.intentData = intentData;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

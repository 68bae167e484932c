package com.melvivia.digitalkyats.ui.request_money.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a ContextMenuDialogFragment: row height (the action bar size), the rows, and
 * whether a touch outside the rows closes the menu.
 */
public class MenuParams {

    private int actionBarSize;
    private List<MenuObject> menuObjects = new ArrayList<>();
    private boolean closableOutside;

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}

package com.cyvoria.findmylostphone.adapter;

/** One app of the menu's grid: its name, its package on the store, and its icon. */
public class AppEntry {
    final String name;
    final String packageName;
    /**
     * A drawable resource id, handed to setImageResource when the item is bound.
     */
    final int icon;

    public AppEntry(String name, String packageName, int icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}

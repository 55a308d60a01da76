package com.barisatalay.filterdialog.model;

/**
 * Stand-in for FilterDialog's list item, which is not served here; only the members the app calls.
 */
public class FilterItem {
    private final String name;

    public FilterItem(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}

package com.barisatalay.filterdialog.model;

/**
 * Stand-in for FilterDialog's listeners, which are not served here; only the members the app calls.
 */
public interface DialogListener {
    interface Single {
        void onResult(FilterItem selectedItem);
    }
}

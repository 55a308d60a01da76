package com.app.ulendowathu.maphelpers;

/**
 * Told when FetchURL has a route; values[0] is its PolylineOptions.
 */
public interface TaskLoadedCallback {
    void onTaskDone(Object... values);
}

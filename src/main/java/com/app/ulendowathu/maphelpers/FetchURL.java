package com.app.ulendowathu.maphelpers;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a Directions JSON from the URL given to execute (the second value, the travel mode, is
 * already part of that URL) and hands the first route's line to the context, a
 * TaskLoadedCallback. Nothing is handed over when the request fails or finds no route.
 */
public class FetchURL extends AsyncTask<String, Void, PolylineOptions> {

    private final Context mContext;

    public FetchURL(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected PolylineOptions doInBackground(String... strings) {
        try {
            JSONObject json = new JSONObject(download(strings[0]));
            if (json.getJSONArray("routes").length() == 0) {
                Log.e("FetchURL", "No route: " + json.optString("status"));
                return null;
            }
            String points = json.getJSONArray("routes").getJSONObject(0).getJSONObject("overview_polyline").getString("points");
            return new PolylineOptions().addAll(decode(points)).width(10).color(Color.BLUE);
        } catch (IOException | JSONException e) {
            Log.e("FetchURL", "Directions request failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            ((TaskLoadedCallback) mContext).onTaskDone(polylineOptions);
        }
    }

    private String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes an encoded polyline: per point, latitude then longitude as zig-zag deltas in 5-bit
     * chunks offset by 63, in units of 1e-5 degrees.
     */
    private static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 0, shift = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}

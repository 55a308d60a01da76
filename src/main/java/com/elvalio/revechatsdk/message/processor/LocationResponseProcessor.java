package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.message.LocationInformationMessage;

public enum LocationResponseProcessor {
    INSTANCE;
    private static final String TAG = "LocationResponseProcessor";

    /**
     * The visitor side keeps nothing from a location push; it is only logged.
     */
    public void processLocationResponse(LocationInformationMessage locationInformationMessage) {
        Logger.logDebug(TAG, "location information from " + locationInformationMessage.getFrom());
    }
}

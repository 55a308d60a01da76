// Stand-in for the Places SDK's AutocompleteActivityMode (see com.google.android.libraries.places.api.Places).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }

package com.elvalio.revechatsdk.message;

/**
 * Location information (type 512) pushed by the server. Only its header is read.
 */
public class LocationInformationMessage extends Message {
}

package com.app.ulendowathu.models;

/**
 * A departure in the history. Only HistDepartureDao and unused list fields name this class; nothing builds or stores one.
 */
public class HistDeparture {
}

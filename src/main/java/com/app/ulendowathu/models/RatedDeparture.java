package com.app.ulendowathu.models;

/**
 * A rated departure. Only RatedDepartureDao and unused list fields name this class; nothing builds or stores one.
 */
public class RatedDeparture {
}

package com.app.ulendowathu.models;

/**
 * A reserve. Only ReservesDao and unused list fields name this class; nothing builds or stores one.
 */
public class Reserves {
}

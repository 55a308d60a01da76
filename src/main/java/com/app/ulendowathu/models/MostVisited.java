package com.app.ulendowathu.models;

/**
 * A most visited place. Only MostVisitedDao and unused list fields name this class; nothing builds or stores one.
 */
public class MostVisited {
}

package com.app.ulendowathu.room_db;

/**
 * The type converters of AppDatabase (its @TypeConverters names this class). Every entity field is
 * an int, double or String, which Room stores as they are, so no converter is needed yet.
 */
public class ListConverter {
}

/*
 * Declares the operations on DriverSubscriptions records: insert, delete, update and delete-all
 * writes; lists of all records or of one user's records; lookup by id; and counts by id, by user
 * and in total.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.DriverSubscriptions;

import java.util.List;

public interface DriverSubscriptionsDao {
    void insertDriverSubscriptions(DriverSubscriptions DriverSubscriptionss);

    void deleteDriverSubscriptions(DriverSubscriptions DriverSubscriptions);

    void updateDriverSubscriptions(DriverSubscriptions DriverSubscriptionss);

    void deleteAllDriverSubscriptionss();

    List<DriverSubscriptions> getAllDriverSubscriptionss();

    List<DriverSubscriptions> getAllDriverSubscriptionssByUserId(int user_id);

    DriverSubscriptions findByDriverSubscriptionsId(int id);

    /**
     * Returns a count rather than a record, so callers can test whether an id exists without
     * loading it.
     */
    int getSingleDriverSubscriptionsCount(int id);

    int getSingleDriverSubscriptionsCountByUserId(int user_id);

    int countAllDriverSubscriptionss();

}

package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.SubscriptionsRate;

import java.util.List;

public interface SubscriptionsRateDao {
    // Insert a subscriptions rate into the database
    void insertSubscriptionsRate(SubscriptionsRate subscriptions);

    // Delete a subscriptions rate from the database
    void deleteSubscriptionsRate(SubscriptionsRate subscriptions);

    // Update a subscriptions rate
    void updateSubscriptionsRate(SubscriptionsRate subscriptions);

    // Delete all subscriptions rates
    void deleteAllSubscriptionsRates();

    /**
     * Returns every stored subscriptions rate.
     */
    List<SubscriptionsRate> getAllSubscriptionsRates();

    /**
     * Lists every rate tied to the given user.
     */
    List<SubscriptionsRate> getAllSubscriptionsRatesByUserId(int userId);

    /**
     * Looks up one rate by its own id, as opposed to a user id.
     */
    SubscriptionsRate findBySubscriptionsRateId(int subscriptionsRateId);

    // Get count of subscriptions rates with a specific id
    int getSingleSubscriptionsRateCount(int subscriptionsRateId);

    // Get count of subscriptions rates for a specific user
    int getSingleSubscriptionsRateCountByUserId(int userId);

    // Count all subscriptions rates
    int countAllSubscriptionsRates();
}

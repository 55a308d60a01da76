package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.SubPricing;

import java.util.List;

/**
 * Operations on the sub_pricing table, the price per km of each car category for nearby trips.
 */
public interface SubPricingDao {

    void insertSubPricing(SubPricing sub_pricings);

    void deleteSubPricing(SubPricing sub_pricing);

    void updateSubPricing(SubPricing sub_pricing);

    void deleteAllSubPricings();

    List<SubPricing> getAllSubPricings();

    List<SubPricing> getAllSubPricingsByUserId(int sub_pricing_id);

    SubPricing getSingleSubPricings();

    SubPricing getSingleSubPricingsByCategoryID(int v_category_id);

    int getSingleSubPricingCountByUserId(int sub_pricing_id);

    int countSingleSubPricingsByCategoryID(int v_category_id);

    int countAllSubPricings();
}

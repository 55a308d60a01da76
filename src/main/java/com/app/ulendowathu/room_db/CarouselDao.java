/*
 * Declares the data-access contract for Carousel records: writes of single records, a delete of
 * all records, fetching all records or those for a user id, fetching one by carousel id, and
 * counts.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.Carousel;

import java.util.List;

public interface CarouselDao {

    public void insertCarousel(Carousel carousel);

    public void deleteCarousel(Carousel carousel);

    public void updateCarousel(Carousel carousel);

    public List<Carousel> getAllCarousels();

    public List<Carousel> getAllCarouselsByUserId(int id);

    public Carousel findByCarouselId(int carousel_id);

    public int countAllCarousels();

    public int getSingleCarouselCount(int carousel_id);

    public int getSingleCarouselCountByUserId(int user_id);

    public void deleteAllCarousels();
}

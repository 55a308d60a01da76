/*
 * Holds one home-screen slide as a Room row and as an item of the JSON reply. Its fields are
 * package-private, so Room and the JSON parsing reach them through the getters and setters named
 * after them, and each column takes its field's name.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "Carousel": one slide of the home screen, with the image file name
 * and its caption.
 */
@Entity(tableName = "Carousel")
public class Carousel {

    /**
     * This is a local key only: an insert with 0 gets the next number from Room, and it has no tie
     * to showcase_id from the server.
     */
    @PrimaryKey(autoGenerate = true)
    int room_showcase_id;

    /**
     * showcase_id carries no unique constraint, so the same slide inserted twice gives two rows
     * with different room_showcase_id values.
     */
    int showcase_id;
    String img_url, caption, date_created, date_updated;

    public int getRoom_showcase_id() {
        return room_showcase_id;
    }

    public void setRoom_showcase_id(int room_showcase_id) {
        this.room_showcase_id = room_showcase_id;
    }

    public int getShowcase_id() {
        return showcase_id;
    }

    public void setShowcase_id(int showcase_id) {
        this.showcase_id = showcase_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }
}

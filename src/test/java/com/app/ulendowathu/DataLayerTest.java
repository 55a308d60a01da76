package com.app.ulendowathu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.ulendowathu.models.*;
import com.app.ulendowathu.room_db.AppDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The queries the chat list and the driver's availability switch rest on, in the cases no job test
 * makes: several conversations of one user, and several availability rows of one driver. The rows
 * come from a server reply (all_data.json, parsed by Gson as Retrofit does) copied into Room.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private AppDatabase db;

    @Before
    public void syncFromServerReply() {
        TestApp.freshProcess();
        GetAllDataResponse body = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/all_data.json"), StandardCharsets.UTF_8), GetAllDataResponse.class);
        db = AppDatabase.getDbInstance(RuntimeEnvironment.getApplication());
        for (UserMessages x : body.getUser_messages()) db.userMessagesDao().insertUserMessages(x);
        for (SubDriverCity x : body.getSub_driver_city()) db.subDriverCityDao().insertSubDriverCity(x);
    }

    @Test
    public void chatQueriesFollowConversations() {
        // Contacts of user 1, latest conversation first.
        assertEquals(Arrays.asList("2", "3"), db.userMessagesDao().getAllUserSenderReceiverMessages(1));
        // The latest message between 1 and 2, whichever way it went.
        assertEquals("on my way", db.userMessagesDao().findByMessageSenderReceiverId(1, 2).getMessage());
        assertEquals(3, db.userMessagesDao().findByMessageSenderReceiverId(2, 1).getUm_id());
        assertNull(db.userMessagesDao().findByMessageSenderReceiverId(2, 3));
        List<UserMessages> withBen = db.userMessagesDao().getAllMessagesByUserId(2);
        assertEquals(2, withBen.size());
        assertEquals("hello", withBen.get(0).getMessage());
    }

    @Test
    public void driverAvailabilityIsTheNewestRow() {
        assertEquals(2, db.subDriverCityDao().getSingleSubDriverCityCountByUserId(2));
        assertEquals("Unavailable", db.subDriverCityDao().getSubDriverCitysByUserId(2).getStatus());
        assertEquals(0, db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(2, "Available"));
        assertEquals(1, db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(2, "Unavailable"));
    }
}

/*
 * Declares the HTTP endpoints the app calls on its backend, which Retrofit turns into a working
 * client at run time. Each method binds one verb and relative path to a request. @FormUrlEncoded
 * methods build a url-encoded body from their @Field values. @Multipart methods send file parts
 * next to plain values, and @Path values are written into URL segments. Every method returns a
 * Call that sends nothing until it is executed or enqueued, and each Call runs only once, so a
 * repeat needs clone() or a new method call.
 */
package com.app.ulendowathu.api;

import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.LoginResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * No path starts with a slash, so each is resolved relative to the base URL the Retrofit instance
 * was built with. The interface holds no state between calls.
 */
public interface Api {


    /**
     * Only this method and loginUser decode into LoginResponse; every other endpoint decodes into
     * GetAllDataResponse. All seven values are Strings, and a null one is left out of the form
     * body rather than sent as an empty field.
     */
    @POST("createuser")
    @FormUrlEncoded
    Call<LoginResponse> createUser(@Field("email") String email,
                                   @Field("fname") String fname,
                                   @Field("lname") String lname,
                                   @Field("phone") String phone,
                                   @Field("password") String password,
                                   @Field("user_role") String user_role,
                                   @Field("token") String token);

    /**
     * The method string is sent as given, so its allowed values are a matter between caller and
     * server.
     */
    @POST("userlogin")
    @FormUrlEncoded
    Call<LoginResponse> loginUser(@Field("email") String email,
                                  @Field("password") String password,
                                  @Field("token") String token,
                                  @Field("method") String method);


    /**
     * Both values become URL segments: user 12 with type "x" requests get_picture/12/x. A null
     * type fails before anything is sent, because path values must be non-null.
     */
    @GET("get_picture/{user_id}/{type}")
    Call<GetAllDataResponse> getPicture(@Path("user_id") int user_id,
                                        @Path("type") String type);

    @POST("upload_license")
    @Multipart
    Call<GetAllDataResponse> uploadImage(
            @Part MultipartBody.Part image,
            @Part("user_id") int user_id,
            @Part("upload_type") String upload_type
    );

    @POST("upload_vehicle_document")
    @Multipart
    Call<GetAllDataResponse> uploadVehicleDocImage(
            @Part MultipartBody.Part image,
            @Part("vehicle_id") int vehicle_id,
            @Part("certificate_name") String certificate_name
    );

    /**
     * Both ids are primitive ints, so every call sends both fields and neither can be left out.
     */
    @POST("subscribe")
    @FormUrlEncoded
    Call<GetAllDataResponse> subscribe(@Field("driver_id") int driver_id,
                                       @Field("rate_id") int rate_id);


    @GET("get_braintree_token")
    Call<GetAllDataResponse> getBrainTreeToken();

    /**
     * The amount is a String, so the caller fixes its formatting: "10.50" goes out exactly as
     * written rather than being reformatted from a number.
     */
    @POST("checkout_payment")
    @FormUrlEncoded
    Call<GetAllDataResponse> checkoutPayment(
            @Field("nonce") String nonce,
            @Field("amount") String amount
    );

    /**
     * rate_value is sent as Java's text for a double, so a whole rating of 4 goes out as "4.0" and
     * 3.5 as "3.5".
     */
    @POST("rate_trip")
    @FormUrlEncoded
    Call<GetAllDataResponse> sendRating(
            @Field("passenger_id") int passenger_id,
            @Field("driver_id") int driver_id,
            @Field("departure_set_id") int departure_set_id,
            @Field("rate_value") double rate_value,
            @Field("comment") String comment
    );

    /**
     * Only the user id is in the path; any paging or filtering of messages is left to the server.
     */
    @GET("get_messages1/{user_id}")
    Call<GetAllDataResponse> getMessages1(@Path("user_id") int user_id);

    @POST("send_message")
    @FormUrlEncoded
    Call<GetAllDataResponse> sendMessage(@Field("sender_id") int sender_id,
                                         @Field("receiver_id") int receiver_id,
                                         @Field("message") String message);

    @POST("upload_profile")
    @Multipart
    Call<GetAllDataResponse> uploadProfileImage(
            @Part MultipartBody.Part image,
            @Part("user_id") int user_id
    );

    /**
     * Both ids fill path segments, giving reserves/7/31 for user 7 and departure 31.
     */
    @GET("reserves/{user_id}/{departure_id}")
    Call<GetAllDataResponse> getDepartureReserves(
            @Path("user_id") int user_id,
            @Path("departure_id") int departure_id
    );

    @POST("convert_currency")
    @FormUrlEncoded
    Call<GetAllDataResponse> convertCurrency(
            @Field("amount") String amount
    );

    /**
     * This is the first of three reset requests, carrying only the email.
     */
    @POST("reset_password1")
    @FormUrlEncoded
    Call<GetAllDataResponse> resetPass1(
            @Field("email") String email
    );

    /**
     * This step resends the email with the code.
     */
    @POST("reset_password2")
    @FormUrlEncoded
    Call<GetAllDataResponse> resetPass2(
            @Field("email") String email,
            @Field("code") String code
    );

    /**
     * Both password copies are sent as typed; nothing here checks that they match. The
     * change-password endpoint takes the same pair.
     */
    @POST("reset_password3")
    @FormUrlEncoded
    Call<GetAllDataResponse> resetPass3(
            @Field("email") String email,
            @Field("password1") String password1,
            @Field("password2") String password2
    );


    /**
     * All six route ids are primitive ints, so every call sends every field. The Java parameter
     * order puts otherTo before otherFrom, so positional callers must follow that order.
     */
    @POST("driver_preferred_route")
    @FormUrlEncoded
    Call<GetAllDataResponse> addPreferredRoute(

            @Field("user_id") int user_id,
            @Field("primaryFrom") int primaryFrom,
            @Field("primaryTo") int primaryTo,
            @Field("secoFrom") int secoFrom,
            @Field("secoTo") int secoTo,
            @Field("otherTo") int otherTo,
            @Field("otherFrom") int otherFrom
    );


    /**
     * Each list element becomes its own departure_options[] entry: [3, 7] sends the key twice,
     * once with 3 and once with 7. An empty list sends no entry at all.
     */
    @POST("book")
    @FormUrlEncoded
    Call<GetAllDataResponse> addBooking(

            @Field("departure_options[]") List<Integer> departure_options,
            @Field("passenger_id") int passenger_id,
            @Field("departure_id") int departure_id,
            @Field("method") String method,
            @Field("departure_date") String departure_date,
            @Field("seats_number") int seats_number,
            @Field("notes") String notes
    );


    /**
     * Coordinates are sent as Java's text for a double. kilometres and total_price are Strings, so
     * their formatting is up to the caller. The parameter named method is sent under
     * payment_method, because the annotation name is what goes on the wire.
     */
    @POST("book_car_nearby")
    @FormUrlEncoded
    Call<GetAllDataResponse> addBookingNearby(

            @Field("user_id") int user_id,
            @Field("vehicle_id") int vehicle_id,
            @Field("from_latitude") double from_latitude,
            @Field("from_longtude") double from_longtude,
            @Field("to_latitude") double to_latitude,
            @Field("to_longtude") double to_longtude,
            @Field("kilometres") String kilometres,
            @Field("from_location_name") String from_location_name,
            @Field("to_location_name") String to_location_name,
            @Field("departure_date") String departure_date,
            @Field("departure_time") String departure_time,
            @Field("total_price") String total_price,
            @Field("share_ride") String share_ride,
            @Field("number_of_seats") int number_of_seats,
            @Field("trip_status") int trip_status,
            @Field("payment_method") String method,
            @Field("book_comment") String book_comment
    );

    /**
     * This carries the same fields as addBooking plus departure_booking_id, sent with PUT instead
     * of POST.
     */
    @PUT("updateBooking")
    @FormUrlEncoded
    Call<GetAllDataResponse> updateBooking(

            @Field("departure_options[]") List<Integer> departure_options,
            @Field("passenger_id") int passenger_id,
            @Field("departure_booking_id") int departure_booking_id,
            @Field("departure_id") int departure_id,
            @Field("method") String method,
            @Field("departure_date") String departure_date,
            @Field("seats_number") int seats_number,
            @Field("notes") String notes
    );

    /**
     * trip_status is sent as a bare integer, as in addBookingNearby.
     */
    @PUT("nearby_trip_action")
    @FormUrlEncoded
    Call<GetAllDataResponse> nearbyTripAction(

            @Field("sub_departure_id") int sub_departure_id,
            @Field("trip_status") int trip_status

    );


    /**
     * price is a float sent as its Java text, so 12.5f goes out as "12.5". The date and time
     * Strings are passed through unformatted.
     */
    @POST("add_departure")
    @FormUrlEncoded
    Call<GetAllDataResponse> addDeparture(

            @Field("user_id") int user_id,
            @Field("from") int from,
            @Field("to") int to,
            @Field("vehicle_id") int vehicle_id,
            @Field("price") float price,
            @Field("seats") int seats,
            @Field("date") String date,
            @Field("time") String time
    );

    /**
     * This repeats addDeparture's fields with departure_id in front.
     */
    @POST("edit_departure")
    @FormUrlEncoded
    Call<GetAllDataResponse> editDeparture(
            @Field("departure_id") int departure_id,
            @Field("user_id") int user_id,
            @Field("from") int from,
            @Field("to") int to,
            @Field("vehicle_id") int vehicle_id,
            @Field("price") float price,
            @Field("seats") int seats,
            @Field("date") String date,
            @Field("time") String time
    );


    /**
     * Each element of pictures is added as its own part, in list order. An empty list leaves only
     * the five named value parts.
     */
    @POST("add_car")
    @Multipart
    Call<GetAllDataResponse> uploadAddCar(

            @Part List<MultipartBody.Part> pictures,
            @Part("user_id") int user_id,
            @Part("category_id") int category_id,
            @Part("vehicle_name") String vehicle_name,
            @Part("vehicle_capacity") int vehicle_capacity,
            @Part("vehicle_description") String vehicle_description
    );

    /**
     * This sends only capacity, name and description; the pictures go through
     * uploadEditCarPictures or uploadEditCarPictureOne.
     */
    @PUT("updateCarDetails")
    @FormUrlEncoded
    Call<GetAllDataResponse> updateCarDetails(

            @Field("vehicle_id") int vehicle_id,
            @Field("vehicle_capacity") int vehicle_capacity,
            @Field("vehicle_name") String vehicle_name,
            @Field("vehicle_description") String vehicle_description

    );


    /**
     * This takes the same passenger, departure, method and seat values as addBooking, without
     * options, date or notes.
     */
    @POST("reserve_car")
    @FormUrlEncoded
    Call<GetAllDataResponse> reserverCar(
            @Field("passenger_id") int passenger_id,
            @Field("departure_id") int departure_id,
            @Field("method") String method,
            @Field("seats_number") int seats_number
    );

    @POST("emergency_contact")
    @FormUrlEncoded
    Call<GetAllDataResponse> emergencyContact(

            @Field("passenger_id") int passenger_id,
            @Field("phone") String phone,
            @Field("fullname") String fullname,
            @Field("address") String address
    );


    /**
     * This sends a list of picture parts under one vehicle id; uploadEditCarPictureOne targets a
     * single image by its own id.
     */
    @POST("update_car_pictures")
    @Multipart
    Call<GetAllDataResponse> uploadEditCarPictures(

            @Part List<MultipartBody.Part> pictures,
            @Part("vehicle_id") int vehicle_id
    );

    @POST("update_car_image")
    @Multipart
    Call<GetAllDataResponse> uploadEditCarPictureOne(

            @Part MultipartBody.Part picture,
            @Part("vehicle_image_id") int vehicle_image_id
    );

    /**
     * action is sent as its decimal text; the client applies no range to it.
     */
    @POST("reservation_action")
    @FormUrlEncoded
    Call<GetAllDataResponse> putReservationAction(

            @Field("user_id") int user_id,
            @Field("departure_id") int departure_id,
            @Field("departure_booking_id") int departure_booking_id,
            @Field("action") int action
    );


    @GET("all_data_passenger")
    Call<GetAllDataResponse> getAllData();

    @GET("myrides/{user_id}")
    Call<GetAllDataResponse> getMyRides(@Path("user_id") int user_id);


    @GET("passenger_car_list")
    Call<GetAllDataResponse> getCarsPassenger();

    /**
     * Each value fills one path segment and is percent-encoded, so an address with spaces or
     * slashes stays inside its own segment. The doubles appear as Java text, for example -13.96.
     */
    @GET("passenger_carlist_with_search/{city}/{fulladdress}/{longtude}/{latitude}")
    Call<GetAllDataResponse> getCarsPassengerWithSearch(

            @Path("city") String city,
            @Path("fulladdress") String fulladdress,
            @Path("longtude") double longtude,
            @Path("latitude") double latitude
    );

    @POST("cancel_trip")
    @FormUrlEncoded
    Call<GetAllDataResponse> cancelTrip(

            @Field("departure_booking_id") int departure_booking_id,
            @Field("message") String message
    );

    @POST("make_payment_car")
    @FormUrlEncoded
    Call<GetAllDataResponse> makePayment(

            @Field("passenger_id") int passenger_id,
            @Field("departure_id") int departure_id,
            @Field("departure_booking_id") int departure_booking_id
    );

    /**
     * Each booking id becomes a repeated sub_departure_booking_id[] entry. All the ids share the
     * one address and coordinate pair.
     */
    @POST("driver_log_location")
    @FormUrlEncoded
    Call<GetAllDataResponse> log_location(

            @Field("sub_departure_booking_id[]") List<Integer> sub_departure_booking_id,
            @Field("fulladdress") String fulladdress,
            @Field("longtude") double longtude,
            @Field("latitude") double latitude
    );

    /**
     * status is a free String, so its spelling must match what the server expects.
     */
    @POST("driver_availability")
    @FormUrlEncoded
    Call<GetAllDataResponse> driverStatusNearby(

            @Field("driver_id") int driver_id,
            @Field("status") String status
    );


    @POST("complete_trip")
    @FormUrlEncoded
    Call<GetAllDataResponse> completeTrip(
            @Field("departure_id") int departure_id,
            @Field("user_id") int user_id
    );


    /**
     * This DELETE carries both ids in the path and has no body.
     */
    @DELETE("delete_departure/{departure_id}/{user_id}")
    Call<GetAllDataResponse> deleteDeparture(
            @Path("departure_id") int departure_id,
            @Path("user_id") int user_id
    );

    /**
     * Only the vehicle id is sent; no owner id goes with it.
     */
    @DELETE("delete_vehicle/{vehicle_id}")
    Call<GetAllDataResponse> deleteVehicle(
            @Path("vehicle_id") int vehicle_id
    );


    /**
     * Both name parts are sent together, so changing one means resending the other.
     */
    @PUT("changename")
    @FormUrlEncoded
    Call<GetAllDataResponse> changeName(
            @Field("user_id") int user_id,
            @Field("fname") String fname,
            @Field("lname") String lname
    );

    /**
     * Only the new email is sent, keyed to the user id.
     */
    @PUT("changeemail")
    @FormUrlEncoded
    Call<GetAllDataResponse> changeEmail(
            @Field("user_id") int user_id,
            @Field("new_email") String new_email
    );

    @PUT("changephone")
    @FormUrlEncoded
    Call<GetAllDataResponse> changePhone(
            @Field("user_id") int user_id,
            @Field("new_phone") String new_phone
    );

    /**
     * As in resetPass3, both copies are sent as typed, with no match check on the client.
     */
    @PUT("changepassword")
    @FormUrlEncoded
    Call<GetAllDataResponse> changePassword(
            @Field("user_id") int user_id,
            @Field("password1") String password1,
            @Field("password2") String password2
    );


}

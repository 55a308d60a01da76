/*
 * Downloads the full data set from the server in one Retrofit call and, on success, empties the
 * local Room database and refills each table from the lists in the response. The outcome is kept
 * in two fields that callers read through returnMsg and returnResult. Each change to the message
 * is also pushed to registered Observers through setMessage. Until a response or failure arrives,
 * result stays true and message stays null. cancelOperation acts on the call stored by the latest
 * getAllDataServer and does nothing if none has been started.
 */
package com.app.ulendowathu.utils;

import android.content.Context;
import android.util.Log;

import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Carousel;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureAssigned;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.DriverRoute;
import com.app.ulendowathu.models.DriverSubscriptions;
import com.app.ulendowathu.models.DriverVerification;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.PassengerGuardian;
import com.app.ulendowathu.models.SubscriptionsRate;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.models.UserMessages;
import com.app.ulendowathu.models.UserRole;
import com.app.ulendowathu.models.UserRoles;
import com.app.ulendowathu.room_db.AppDatabase;

import java.util.List;
import java.util.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllDataUtil extends Observable {

    private final AppDatabase room_db;
    /**
     * Failure flag: true before any answer and after any error or failure, set to false only when
     * the server reports success.
     */
    boolean result       = true;
    /**
     * Latest status text, overwritten by every setMessage call, including the empty string sent on
     * cancel.
     */
    String  message      = null;
    private final Context context;
    /**
     * Kept so cancelOperation can cancel the request in flight; each getAllDataServer call
     * replaces it.
     */
    private Call<GetAllDataResponse> call;

    //data lists
    List<Car> carList;
    /**
     * Each list holds the rows last downloaded for one table; they are written only in onResponse
     * and serve as the sources for the insert loops.
     */
    List<CarImages> carImagesList;
    List<Carousel> carouselList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureBooks> departureBooksList;
    List<DepartureLocation> departureLocationList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<DriverVerification> driverVerificationList;
    List<Locations> locationsList;
    List<PassengerGuardian> passengerGuardianList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User> userList;
    List<UserMessages> userMessagesList;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;

    public GetAllDataUtil(Context context){
        this.context = context;
        room_db = AppDatabase.getDbInstance(context);
    }

    public void getAllDataServer(){
        call = RetrofitClient.getInstance().getApi().getAllData();

        // Enqueued rather than executed, so this method returns at once and the outcome arrives
        // later in onResponse or onFailure.
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                // Retrofit gives a null body for a non-successful HTTP status, which lands in the
                // no-response branch below.
                GetAllDataResponse resp = response.body();

                if(resp!=null){
                    // isError false means the server accepted the request, so result false marks
                    // success.
                    if(!resp.isError()){
                        //success but not an error
                        result = false;
                        message = resp.getMessage();
                        // notifyObservers runs synchronously here, before the tables are cleared
                        // and refilled, so observers react before any insert has happened.
                        setMessage(message);
                        Log.e("NOERROR",message);

                        //clear all data from database to download new
                        room_db.clearAllTables();

                        //get all tables
                        userList = resp.getUsers();
                        // Each list must be non-null: a null from any getter throws at size(),
                        // which stops the remaining tables from being filled after the clear
                        // above.
                        for(int i=0;i<userList.size();i++){
                            room_db.userDao().insertUser(userList.get(i));
                        }

                        userRolesList = resp.getUserRolesList();
                        for(int i=0;i<userRolesList.size();i++){
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }

                        userRoleList = resp.getUserRoleList();
                        for(int i=0;i<userRoleList.size();i++){
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }

                        departureList = resp.getDepartures();
                        for(int i=0;i<departureList.size();i++){
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }

                        departureAssignedList = resp.getDepartures_assigned();
                        for(int i=0;i<departureAssignedList.size();i++){
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }

                        departureBooksList = resp.getDeparture_books();
                        for(int i=0;i<departureBooksList.size();i++){
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }

                        departureOptionsList = resp.getDeparture_options();
                        for(int i=0;i<departureOptionsList.size();i++){
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }

                        departureBookOptionsList = resp.getDeparture_book_options();
                        for(int i=0;i<departureBookOptionsList.size();i++){
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }

                        departureSetList = resp.getDeparture_set();
                        for(int i=0;i<departureSetList.size();i++){
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }

                        driverRatesList = resp.getDriver_rating();
                        for(int i=0;i<driverRatesList.size();i++){
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }

                        driverVerificationList = resp.getDriver_verification();
                        for(int i=0;i<driverVerificationList.size();i++){
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }

                        locationsList = resp.getLocations();
                        for(int i=0;i<locationsList.size();i++){
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }

                        carList = resp.getVehicles();
                        for(int i=0;i<carList.size();i++){
                            room_db.carDao().insertCar(carList.get(i));
                        }

                        carImagesList = resp.getVehicle_images();
                        for(int i=0;i<carImagesList.size();i++){
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }

                        userMessagesList = resp.getUser_messages();
                        for(int i=0;i<userMessagesList.size();i++){
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }

                        departureLocationList = resp.getLocations_departure();
                        for(int i=0;i<departureLocationList.size();i++){
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }

                        passengerGuardianList = resp.getPassenger_guadian();
                        for(int i=0;i<passengerGuardianList.size();i++){
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }

                        driverRouteList = resp.getDriver_route();
                        for(int i=0;i<driverRouteList.size();i++){
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }

                        carouselList = resp.getSlider();
                        for(int i=0;i<carouselList.size();i++){
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }

                        driverSubscriptionsList = resp.getSubscriptions();
                        for(int i=0;i<driverSubscriptionsList.size();i++){
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }

                        subscriptionsRateList = resp.getSubscription_rate();
                        for(int i=0;i<subscriptionsRateList.size();i++){
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }

                    }else{
                        //error returned
                        result = true;
                        // A server-side error passes its own message on unchanged and leaves the
                        // database as it was.
                        message = resp.getMessage();
                        Log.e("ERROR",message);
                        setMessage(message);
                    }
                }else{
                    //no response
                    result = true;
                    // A null body also leaves the database untouched and counts as a failure.
                    message = "No response from our servers";
                    Log.e("NULL",message);
                    setMessage(message);
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                // Transport failure, such as no network: observers get this fixed user-facing
                // text, and the exception's own text is only logged.
                result = true;
                message = "Unable to reach our servers, make sure you have an active connection. ";
                Log.e("NoNET",t.getMessage());
                setMessage(message);
            }
        });
    }

    /**
     * Returns null if no notification has happened yet.
     */
    public String returnMsg(){
        return message;
    }

    /**
     * True means failure or no answer yet; false only after a successful download.
     */
    public boolean returnResult(){
        return result;
    }

    public void cancelOperation(){
        // Guards against cancelling before any request has been started.
        if(call!=null){
            call.cancel();
            // The empty message tells observers the operation was dropped.
            setMessage("");
        }
    }

    public void setMessage(String str){
        message = str;
        // java.util.Observable ignores notifyObservers unless setChanged was called first, so
        // without this line no observer would be notified.
        setChanged();
        notifyObservers(message);
    }
}

package backend;

// Stand-in for the app's backend server (the real one can't be had): a small HTTP server on
// loopback, built on NanoHTTPD, serving the Api.java endpoints the app calls on an in-memory Store.
// Answers are the JSON the app reads: LoginResponse for sign-up and login, GetAllDataResponse
// (the whole store) for the rest, and {"error":true,"message":...} for a refused request.
// Start alone: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.arguments=PORT]
// (port 8080 by default; -Dexec.args would also reach the build's aapt step, so it is not used).

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer extends NanoHTTPD {

    /** Average speed assumed for a driver's time-to-pickup estimate, in km/h. */
    private static final double SPEED_KMH = 40;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    /** A server on 127.0.0.1 at port (0: any free port; see getListeningPort after start). */
    public BackendServer(int port) throws IOException {
        super("127.0.0.1", port);
        store = new Store();
    }

    /** The folder where files sent as multipart parts are kept, one sub-folder per kind. */
    public Path uploadsFolder() {
        return store.uploads;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getListeningPort()
                + "/ (uploads in " + server.uploadsFolder() + ")");
    }

    @Override
    public Response serve(IHTTPSession session) {
        String route = session.getMethod() + " " + session.getUri();
        String body;
        try {
            Req q = new Req(session);
            synchronized (store) {
                body = handle(session.getMethod() + " " + q.path[0], q);
            }
            if (body == null) {
                System.out.println(route + " -> not found");
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            System.out.println(route + " -> ok");
        } catch (Store.Refused e) {
            System.out.println(route + " -> refused: " + e.getMessage());
            body = Store.refusal(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", body);
    }

    private String handle(String route, Req q) throws IOException {
        switch (route) {
            case "POST createuser": return createUser(q);
            case "POST userlogin": return login(q);
            case "GET all_data_passenger": return store.answer("Data refreshed", null);
            case "POST reset_password1": return resetStart(q);
            case "POST reset_password2": return resetCheck(q);
            case "POST reset_password3": return resetFinish(q);
            case "PUT changename": return changeName(q);
            case "PUT changeemail": return changeEmail(q);
            case "PUT changephone": return changePhone(q);
            case "PUT changepassword": return changePassword(q);
            case "POST upload_profile": return uploadProfile(q);
            case "POST emergency_contact": return emergencyContact(q);
            case "POST send_message": return sendMessage(q);
            case "POST add_car": return addCar(q);
            case "PUT updateCarDetails": return updateCar(q);
            case "POST update_car_pictures": return replacePictures(q);
            case "POST update_car_image": return replacePicture(q);
            case "DELETE delete_vehicle": return deleteVehicle(q);
            case "POST upload_vehicle_document": return uploadDocument(q);
            case "POST upload_license": return uploadLicense(q);
            case "POST driver_preferred_route": return preferredRoutes(q);
            case "POST driver_availability": return availability(q);
            case "POST add_departure": return addDeparture(q);
            case "POST edit_departure": return editDeparture(q);
            case "DELETE delete_departure": return deleteDeparture(q);
            case "POST reservation_action": return reservationAction(q);
            case "POST complete_trip": return completeTrip(q);
            case "POST driver_log_location": return logLocation(q);
            case "PUT nearby_trip_action": return nearbyTripAction(q);
            case "POST book": return book(q);
            case "PUT updateBooking": return updateBooking(q);
            case "POST cancel_trip": return cancelBooking(q);
            case "POST make_payment_car": return pay(q);
            case "POST rate_trip": return rate(q);
            case "POST book_car_nearby": return bookNearby(q);
            case "POST reserve_car": return reserve(q);
            case "GET passenger_carlist_with_search": return carsNear(q);
            default: return null;
        }
    }

    // ---- accounts ----

    private String createUser(Req q) {
        String email = q.str("email"), phone = q.str("phone"), fname = q.str("fname"), password = q.str("password");
        Map<String, Object> role = store.get("user_role", "user_role", q.str("user_role"), "Role");
        if (!store.where("users", "phone", phone).isEmpty()) throw new Store.Refused("The phone number " + phone + " is already registered");
        if (byEmail(email) != null) throw new Store.Refused("The email " + email + " is already registered");
        String now = Store.now();
        Map<String, Object> user = store.insert("users", "user_id", "firstname", fname, "lastname", q.str("lname"),
                "email", email, "phone", phone, "date_created", now, "date_updated", now);
        store.passwords.put((Integer) user.get("user_id"), password);
        store.insert("user_roles", null, "user_id", user.get("user_id"), "role_id", role.get("role_id"));
        return store.answer("Welcome " + fname + ", your account is ready", user);
    }

    /** Login by email or phone number. */
    private String login(Req q) {
        String login = q.str("email"), password = q.str("password");
        Map<String, Object> user = byEmail(login);
        if (user == null && !store.where("users", "phone", login).isEmpty()) user = store.where("users", "phone", login).get(0);
        if (user == null) throw new Store.Refused("No account uses " + login);
        if (!password.equals(store.passwords.get(user.get("user_id")))) throw new Store.Refused("Wrong password");
        return store.answer("Welcome back " + user.get("firstname"), user);
    }

    /** The user with this email. Sign-up sends "email" when the field was left blank, so only addresses with "@" count. */
    private Map<String, Object> byEmail(String email) {
        if (!email.contains("@")) return null;
        for (Map<String, Object> u : store.rows("users")) if (email.equalsIgnoreCase((String) u.get("email"))) return u;
        return null;
    }

    private Map<String, Object> user(int id) {
        return store.get("users", "user_id", id, "User");
    }

    private String resetStart(Req q) {
        String email = q.str("email");
        if (byEmail(email) == null) throw new Store.Refused("No account uses " + email);
        String code = String.format("%06d", random.nextInt(1000000));
        store.resetCodes.put(email.toLowerCase(), code);
        store.resetChecked.remove(email.toLowerCase());
        // There is no mail here: the code goes to the server's log.
        System.out.println("Password reset code for " + email + ": " + code);
        return store.answer("A reset code was sent to " + email, null);
    }

    private String resetCheck(Req q) {
        String email = q.str("email").toLowerCase();
        if (!q.str("code").equals(store.resetCodes.get(email))) throw new Store.Refused("Wrong reset code");
        store.resetChecked.add(email);
        return store.answer("Code accepted, choose a new password", null);
    }

    private String resetFinish(Req q) {
        String email = q.str("email").toLowerCase(), password = q.str("password1");
        if (!store.resetChecked.contains(email)) throw new Store.Refused("Confirm the reset code first");
        if (!password.equals(q.str("password2"))) throw new Store.Refused("The passwords do not match");
        store.passwords.put((Integer) byEmail(email).get("user_id"), password);
        store.resetCodes.remove(email);
        store.resetChecked.remove(email);
        return store.answer("Your password was changed, log in with it", null);
    }

    private String changeName(Req q) {
        Map<String, Object> u = user(q.num("user_id"));
        u.put("firstname", q.str("fname"));
        u.put("lastname", q.str("lname"));
        u.put("date_updated", Store.now());
        return store.answer("Name changed", null);
    }

    private String changeEmail(Req q) {
        Map<String, Object> u = user(q.num("user_id"));
        String email = q.str("new_email");
        Map<String, Object> other = byEmail(email);
        if (other != null && other != u) throw new Store.Refused("The email " + email + " is already registered");
        u.put("email", email);
        u.put("date_updated", Store.now());
        return store.answer("Email changed", null);
    }

    private String changePhone(Req q) {
        Map<String, Object> u = user(q.num("user_id"));
        String phone = q.str("new_phone");
        for (Map<String, Object> other : store.where("users", "phone", phone))
            if (other != u) throw new Store.Refused("The phone number " + phone + " is already registered");
        u.put("phone", phone);
        u.put("date_updated", Store.now());
        return store.answer("Phone number changed", null);
    }

    /** password1 is the current password, password2 the new one. */
    private String changePassword(Req q) {
        Map<String, Object> u = user(q.num("user_id"));
        if (!q.str("password1").equals(store.passwords.get(u.get("user_id")))) throw new Store.Refused("The current password is wrong");
        store.passwords.put((Integer) u.get("user_id"), q.str("password2"));
        return store.answer("Password changed", null);
    }

    private String uploadProfile(Req q) throws IOException {
        Map<String, Object> u = user(q.num("user_id"));
        u.put("photo", keepOne(q, "file", "profile_pictures"));
        u.put("date_updated", Store.now());
        return store.answer("Profile picture saved", null);
    }

    private String emergencyContact(Req q) {
        int uid = (Integer) user(q.num("passenger_id")).get("user_id");
        List<Map<String, Object>> rows = store.where("passenger_guadian", "user_id", uid);
        Map<String, Object> g = rows.isEmpty() ? store.insert("passenger_guadian", "guardian_id", "user_id", uid, "date_created", Store.now()) : rows.get(0);
        g.put("phone", q.str("phone"));
        g.put("fullname", q.str("fullname"));
        g.put("address", q.str("address"));
        g.put("date_updated", Store.now());
        return store.answer("Emergency contact saved", null);
    }

    private String sendMessage(Req q) {
        int from = (Integer) user(q.num("sender_id")).get("user_id"), to = (Integer) user(q.num("receiver_id")).get("user_id");
        String now = Store.now();
        store.insert("user_messages", "um_id", "sender_id", from, "receiver_id", to, "message", q.str("message"),
                "m_datetime", now, "date_updated", now, "receiver_seen_status", "unseen");
        return store.answer("Message sent", null);
    }

    // ---- cars ----

    private Map<String, Object> car(int id) {
        return store.get("vehicles", "vehicle_id", id, "Car");
    }

    private Map<String, Object> ownCar(int id, int userId) {
        Map<String, Object> car = car(id);
        if (!car.get("user_id").equals(userId)) throw new Store.Refused("Car " + id + " is not yours");
        return car;
    }

    private String addCar(Req q) throws IOException {
        int uid = (Integer) user(q.num("user_id")).get("user_id");
        int category = (Integer) store.get("vehicle_categories", "v_category_id", q.num("category_id"), "Vehicle category").get("v_category_id");
        List<String[]> pictures = q.uploads("files[]");
        if (pictures.isEmpty()) throw new Store.Refused("The car's pictures are required");
        Map<String, Object> car = store.insert("vehicles", "vehicle_id", "v_category_id", category, "user_id", uid,
                "vehicle_capacity", q.num("vehicle_capacity"), "vehicle_name", q.str("vehicle_name"),
                "vehicle_description", q.str("vehicle_description"), "status", 0, "vehicle_date_added", Store.now());
        addPictures((Integer) car.get("vehicle_id"), pictures);
        return store.answer("Car added, it will be approved after a check", null);
    }

    /** The first picture is the car's primary one, as the lists show it. */
    private void addPictures(int vehicleId, List<String[]> pictures) throws IOException {
        for (int i = 0; i < pictures.size(); i++)
            store.insert("vehicle_images", "vehicle_image_id", "vehicle_id", vehicleId,
                    "image", store.keep("vehicles", Paths.get(pictures.get(i)[0]), pictures.get(i)[1]),
                    "image_type", i == 0 ? "primary" : "secondary");
    }

    private String updateCar(Req q) {
        Map<String, Object> car = car(q.num("vehicle_id"));
        car.put("vehicle_capacity", q.num("vehicle_capacity"));
        car.put("vehicle_name", q.str("vehicle_name"));
        car.put("vehicle_description", q.str("vehicle_description"));
        return store.answer("Car details saved", null);
    }

    private String replacePictures(Req q) throws IOException {
        int vid = (Integer) car(q.num("vehicle_id")).get("vehicle_id");
        List<String[]> pictures = q.uploads("files[]");
        if (pictures.isEmpty()) throw new Store.Refused("The car's pictures are required");
        store.delete("vehicle_images", r -> r.get("vehicle_id").equals(vid));
        addPictures(vid, pictures);
        return store.answer("Car pictures replaced", null);
    }

    private String replacePicture(Req q) throws IOException {
        Map<String, Object> image = store.get("vehicle_images", "vehicle_image_id", q.num("vehicle_image_id"), "Car picture");
        image.put("image", keepOne(q, "file", "vehicles"));
        return store.answer("Car picture replaced", null);
    }

    private String deleteVehicle(Req q) {
        int vid = (Integer) car(q.pathNum(1)).get("vehicle_id");
        for (Map<String, Object> set : store.where("departure_set", "vehicle_id", vid))
            if (set.get("departure_status").equals(2)) throw new Store.Refused("The car has a trip in progress");
        store.delete("vehicles", r -> r.get("vehicle_id").equals(vid));
        store.delete("vehicle_images", r -> r.get("vehicle_id").equals(vid));
        store.delete("vehicle_documents", r -> r.get("vehicle_id").equals(vid));
        return store.answer("Car deleted", null);
    }

    /** One row per car and certificate name; a new upload replaces the file and awaits a new expiry date. */
    private String uploadDocument(Req q) throws IOException {
        int vid = (Integer) car(q.num("vehicle_id")).get("vehicle_id");
        String name = q.str("certificate_name"), file = keepOne(q, "file", "vehicle_documents"), now = Store.now();
        Map<String, Object> doc = null;
        for (Map<String, Object> d : store.where("vehicle_documents", "vehicle_id", vid)) if (name.equals(d.get("certificate_name"))) doc = d;
        if (doc == null) doc = store.insert("vehicle_documents", "vehicle_document_id", "vehicle_id", vid,
                "certificate_name", name, "certificate_date_created", now);
        doc.put("certificate_file_url", file);
        doc.remove("certificate_expirely_date");
        doc.put("certificate_date_updated", now);
        return store.answer("Document uploaded", null);
    }

    /** upload_type "license" or "nationalID"; each new file waits for verification again. A document not sent yet is "", as LicenseActivity reads it. */
    private String uploadLicense(Req q) throws IOException {
        int uid = (Integer) user(q.num("user_id")).get("user_id");
        String type = q.str("upload_type");
        String column = type.equals("license") ? "driver_licence_image" : type.equals("nationalID") ? "national_id_passport" : null;
        if (column == null) throw new Store.Refused("Unknown upload_type " + type);
        List<Map<String, Object>> rows = store.where("driver_verification", "user_id", uid);
        Map<String, Object> v = rows.isEmpty() ? store.insert("driver_verification", "driver_verification_id", "user_id", uid,
                "driver_licence_image", "", "national_id_passport", "", "date_created", Store.now()) : rows.get(0);
        v.put(column, keepOne(q, "file", "driver_licenses"));
        v.put("verified", "no");
        v.put("date_updated", Store.now());
        return store.answer("Uploaded, we will verify it", null);
    }

    // ---- driver ----

    private Map<String, Object> location(int id) {
        return store.get("locations", "location_id", id, "Place");
    }

    private String preferredRoutes(Req q) {
        int uid = (Integer) user(q.num("user_id")).get("user_id");
        String[][] routes = {{"primary", "primaryFrom", "primaryTo"}, {"secondary", "secoFrom", "secoTo"}, {"additional", "otherFrom", "otherTo"}};
        for (String[] r : routes) {
            location(q.num(r[1]));
            location(q.num(r[2]));
        }
        store.delete("driver_route", r -> r.get("user_id").equals(uid));
        String now = Store.now();
        for (String[] r : routes)
            store.insert("driver_route", "route_id", "user_id", uid, "from_location_id", q.num(r[1]), "to_location_id", q.num(r[2]),
                    "route_type", r[0], "date_created", now, "date_updated", now);
        return store.answer("Preferred routes saved", null);
    }

    private String availability(Req q) {
        int uid = (Integer) user(q.num("driver_id")).get("user_id");
        String status = q.str("status");
        if (!status.equals("Available") && !status.equals("Unavailable")) throw new Store.Refused("status must be Available or Unavailable");
        List<Map<String, Object>> rows = store.where("sub_driver_city", "user_id", uid);
        Map<String, Object> row = rows.isEmpty() ? store.insert("sub_driver_city", "sub_driver_city_id", "user_id", uid, "date_created", Store.now()) : rows.get(0);
        row.put("status", status);
        row.put("date_updated", Store.now());
        return store.answer("You are now " + status, null);
    }

    /** Checks the fields add_departure and edit_departure share; a departure stays open ("active") until its trip completes. */
    private Map<String, Object> departureFields(Req q, int uid) {
        Map<String, Object> car = ownCar(q.num("vehicle_id"), uid), from = location(q.num("from")), to = location(q.num("to"));
        if (from == to) throw new Store.Refused("Start and destination must differ");
        int seats = q.num("seats");
        if (seats < 1 || seats > (Integer) car.get("vehicle_capacity")) throw new Store.Refused("Seats must be between 1 and the car's capacity");
        q.str("date");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("from_location_id", from.get("location_id"));
        f.put("to_location_id", to.get("location_id"));
        f.put("departure_time", clock(q.str("time")));
        f.put("price", q.amount("price"));
        f.put("departure_active_status", "active");
        f.put("date_updated", Store.now());
        return f;
    }

    /** Writes a departure's fields to both rows that show it (departures, and locations_departure with the destination's names) and to its set. */
    private void saveDeparture(int id, Map<String, Object> fields, Req q) {
        Map<String, Object> to = location((Integer) fields.get("to_location_id"));
        store.get("departures", "departure_id", id, "Departure").putAll(fields);
        Map<String, Object> listed = store.get("locations_departure", "departure_id", id, "Departure");
        listed.putAll(fields);
        listed.put("location_name", to.get("location_name"));
        listed.put("full_address", to.get("full_address"));
        Map<String, Object> set = store.get("departure_set", "departure_id", id, "Departure");
        set.put("vehicle_id", q.num("vehicle_id"));
        set.put("departure_date", q.str("date"));
        set.put("date_updated", fields.get("date_updated"));
    }

    private String addDeparture(Req q) {
        Map<String, Object> fields = departureFields(q, (Integer) user(q.num("user_id")).get("user_id"));
        String now = Store.now();
        int id = (Integer) store.insert("departures", "departure_id", "date_created", now).get("departure_id");
        store.insert("locations_departure", null, "departure_id", id, "date_created", now);
        store.insert("departure_set", "departure_set_id", "departure_id", id, "departure_status", 2, "date_created", now);
        saveDeparture(id, fields, q);
        return store.answer("Departure added", null);
    }

    /** "H:m" as sent becomes "HH:mm:ss", the time of day the lists read. */
    private static String clock(String time) {
        for (String f : new String[]{"H:m:s", "H:m"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(f);
                in.setLenient(false);
                return new SimpleDateFormat("HH:mm:ss").format(in.parse(time));
            } catch (ParseException ignored) {
                // try the next layout
            }
        }
        throw new Store.Refused("time must be H:m");
    }

    /** The departure set of a departure the user drives, or a refusal. */
    private Map<String, Object> ownDeparture(int departureId, int userId) {
        store.get("departures", "departure_id", departureId, "Departure");
        Map<String, Object> set = store.get("departure_set", "departure_id", departureId, "Departure");
        if (!car((Integer) set.get("vehicle_id")).get("user_id").equals(userId)) throw new Store.Refused("Departure " + departureId + " is not yours");
        return set;
    }

    private String editDeparture(Req q) {
        int uid = (Integer) user(q.num("user_id")).get("user_id"), id = q.num("departure_id");
        if (!ownDeparture(id, uid).get("departure_status").equals(2)) throw new Store.Refused("Only a departure in progress can be edited");
        saveDeparture(id, departureFields(q, uid), q);
        return store.answer("Departure saved", null);
    }

    private String deleteDeparture(Req q) {
        int id = q.pathNum(1);
        ownDeparture(id, (Integer) user(q.pathNum(2)).get("user_id"));
        removeDeparture(id);
        return store.answer("Departure deleted", null);
    }

    /** Removes a departure with its set, its bookings and their options and assignments. */
    private void removeDeparture(int id) {
        List<Object> bookings = new ArrayList<>(), sets = new ArrayList<>();
        store.where("departure_books", "departure_id", id).forEach(b -> bookings.add(b.get("departure_booking_id")));
        store.where("departure_set", "departure_id", id).forEach(s -> sets.add(s.get("departure_set_id")));
        store.delete("departure_book_options", r -> bookings.contains(r.get("departure_booking_id")));
        store.delete("departures_assigned", r -> sets.contains(r.get("departure_set_id")));
        for (String t : new String[]{"departure_books", "departure_set", "locations_departure", "departures"})
            store.delete(t, r -> r.get("departure_id").equals(id));
    }

    /** action 1 accepts, 2 rejects a pending (3) booking; an accepted one is assigned to the departure's set. */
    private String reservationAction(Req q) {
        int departureId = q.num("departure_id"), action = q.num("action");
        Map<String, Object> set = ownDeparture(departureId, (Integer) user(q.num("user_id")).get("user_id"));
        Map<String, Object> b = booking(q.num("departure_booking_id"), departureId);
        if (action != 1 && action != 2) throw new Store.Refused("action must be 1 (accept) or 2 (reject)");
        if (!b.get("booking_status").equals(3)) throw new Store.Refused("The booking is no longer pending");
        b.put("booking_status", action);
        b.put("date_updated", Store.now());
        if (action == 1) store.insert("departures_assigned", "departure_assigned_id", "departure_set_id", set.get("departure_set_id"),
                "departure_book_id", b.get("departure_booking_id"), "date_created", Store.now(), "date_updated", Store.now());
        return store.answer(action == 1 ? "Booking accepted" : "Booking rejected", null);
    }

    /** A trip in progress (set status 2) becomes completed (1) and its departure closes. */
    private String completeTrip(Req q) {
        int id = q.num("departure_id");
        Map<String, Object> set = ownDeparture(id, (Integer) user(q.num("user_id")).get("user_id"));
        if (!set.get("departure_status").equals(2)) throw new Store.Refused("The trip is not in progress");
        set.put("departure_status", 1);
        set.put("date_updated", Store.now());
        for (String t : new String[]{"departures", "locations_departure"})
            store.get(t, "departure_id", id, "Departure").put("departure_active_status", "inactive");
        return store.answer("Trip completed", null);
    }

    /** Logs the driver's position for each nearby booking, with the distance and time to its pick-up point. */
    private String logLocation(Req q) {
        List<Integer> ids = q.nums("sub_departure_booking_id[]");
        if (ids.isEmpty()) throw new Store.Refused("sub_departure_booking_id is required");
        String address = q.opt("fulladdress");
        double lng = q.dec("longtude"), lat = q.dec("latitude");
        for (int id : ids) {
            Map<String, Object> b = store.get("sub_departure_booking", "sub_departure_booking_id", id, "Booking");
            double km = km(lat, lng, Double.parseDouble((String) b.get("from_latitude")), Double.parseDouble((String) b.get("from_longtude")));
            String now = Store.now();
            store.insert("driver_logs", "driver_sub_departure_location_log", "sub_departure_booking_id", id, "fulladdress", address,
                    "longtude", lng, "latitude", String.valueOf(lat), "mins_to_destination", Math.round(km / SPEED_KMH * 60) + " mins",
                    "kms_to_destination", String.format("%.1f km", km), "date_created", now, "date_updated", now);
            int driver = (Integer) car((Integer) b.get("vehicle_id")).get("user_id");
            List<Map<String, Object>> rows = store.where("user_location", "user_id", driver);
            Map<String, Object> loc = rows.isEmpty() ? store.insert("user_location", "user_location_id", "user_id", driver, "date_created", now) : rows.get(0);
            loc.put("latitude", String.valueOf(lat));
            loc.put("longtude", String.valueOf(lng));
            loc.put("date_updated", now);
        }
        return store.answer("Location logged", null);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Nearby trip statuses as the screens read them: 1 booked, 2 in progress (accepted), 3 cancelled,
     * 4 rejected by the driver, 5 completed. The driver accepts or rejects a booked trip and completes
     * one in progress; the passenger cancels one booked or in progress; a cash trip is paid when it completes.
     */
    private String nearbyTripAction(Req q) {
        int to = q.num("trip_status");
        moveTrip(q.num("sub_departure_id"), to);
        return store.answer(to == 2 ? "Trip accepted" : to == 3 ? "Trip cancelled" : to == 4 ? "Trip rejected" : "Trip completed", null);
    }

    /** Moves the nearby booking to trip status to, as above, and returns it. */
    private Map<String, Object> moveTrip(int id, int to) {
        Map<String, Object> b = store.get("sub_departure_booking", "sub_departure_booking_id", id, "Booking");
        int from = (Integer) b.get("trip_status");
        if (!((to == 2 || to == 4) && from == 1 || to == 5 && from == 2 || to == 3 && (from == 1 || from == 2))) throw new Store.Refused("A trip in status " + from + " can't move to " + to);
        b.put("trip_status", to);
        b.put("date_updated", Store.now());
        if (to == 5) for (Map<String, Object> p : store.where("sub_departure_payments", "sub_departure_booking_id", b.get("sub_departure_booking_id")))
            if ("Cash".equals(p.get("payment_method"))) {
                p.put("paid", "yes");
                p.put("date_updated", Store.now());
            }
        return b;
    }

    /** A nearby booking named by id, or null when the id names a seat booking. */
    private Map<String, Object> nearby(int id) {
        List<Map<String, Object>> found = store.where("sub_departure_booking", "sub_departure_booking_id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- passenger ----

    private Map<String, Object> openDeparture(int id) {
        Map<String, Object> d = store.get("departures", "departure_id", id, "Departure");
        if (!"active".equals(d.get("departure_active_status"))) throw new Store.Refused("Departure " + id + " is closed");
        return d;
    }

    /** Seat booking statuses as the screens read them: 1 accepted, 2 rejected, 3 pending, 4 cancelled. */
    private Map<String, Object> booking(int id, int departureId) {
        Map<String, Object> b = store.get("departure_books", "departure_booking_id", id, "Booking");
        if (!b.get("departure_id").equals(departureId)) throw new Store.Refused("Booking " + id + " is not for departure " + departureId);
        return b;
    }

    /** A passenger's own booking that can still change: not rejected, cancelled or paid. */
    private Map<String, Object> openBooking(Map<String, Object> b, Integer passengerId) {
        if (passengerId != null && !b.get("user_id").equals(passengerId)) throw new Store.Refused("Booking " + b.get("departure_booking_id") + " is not yours");
        if (b.get("booking_status").equals(2) || b.get("booking_status").equals(4)) throw new Store.Refused("The booking was rejected or cancelled");
        if (!"no".equals(b.get("paid"))) throw new Store.Refused("The booking is already paid");
        return b;
    }

    private Map<String, Object> newBooking(int departureId, int passengerId, String date, String method, int seats, String notes) {
        if (seats < 1) throw new Store.Refused("seats_number must be at least 1");
        String now = Store.now();
        return store.insert("departure_books", "departure_booking_id", "departure_id", departureId, "user_id", passengerId,
                "departure_date", date, "payment_type", method, "booking_status", 3, "paid", "no", "seats_number", seats,
                "notes", notes, "date_created", now, "date_updated", now);
    }

    private void setOptions(Object bookingId, List<Integer> options) {
        for (int o : options) store.get("departure_options", "option_id", o, "Option");
        store.delete("departure_book_options", r -> r.get("departure_booking_id").equals(bookingId));
        for (int o : options) store.insert("departure_book_options", null, "departure_booking_id", bookingId, "option_id", o);
    }

    private String book(Req q) {
        int departureId = (Integer) openDeparture(q.num("departure_id")).get("departure_id");
        int uid = (Integer) user(q.num("passenger_id")).get("user_id");
        List<Integer> options = q.nums("departure_options[]");
        for (int o : options) store.get("departure_options", "option_id", o, "Option");
        Map<String, Object> b = newBooking(departureId, uid, q.str("departure_date"), q.str("method"), q.num("seats_number"), q.opt("notes"));
        setOptions(b.get("departure_booking_id"), options);
        return store.answer("Booking sent, the driver will confirm it", null);
    }

    private String reserve(Req q) {
        int departureId = (Integer) openDeparture(q.num("departure_id")).get("departure_id");
        Map<String, Object> set = store.get("departure_set", "departure_id", departureId, "Departure");
        newBooking(departureId, (Integer) user(q.num("passenger_id")).get("user_id"), (String) set.get("departure_date"),
                q.str("method"), q.num("seats_number"), "");
        return store.answer("Seats reserved, the driver will confirm them", null);
    }

    /** The nearby booking screen sends its booking's id as both ids. */
    private String updateBooking(Req q) {
        Map<String, Object> trip = nearby(q.num("departure_booking_id"));
        if (trip != null) return updateNearby(q, trip);
        Map<String, Object> b = openBooking(booking(q.num("departure_booking_id"), q.num("departure_id")), q.num("passenger_id"));
        int seats = q.num("seats_number");
        if (seats < 1) throw new Store.Refused("seats_number must be at least 1");
        setOptions(b.get("departure_booking_id"), q.nums("departure_options[]"));
        b.put("departure_date", q.str("departure_date"));
        b.put("payment_type", q.str("method"));
        b.put("seats_number", seats);
        b.put("notes", q.opt("notes"));
        b.put("date_updated", Store.now());
        return store.answer("Booking updated", null);
    }

    /** A booked, unpaid nearby trip of the passenger; the date comes as "date time" and the total follows the fare per seat. */
    private String updateNearby(Req q, Map<String, Object> b) {
        Map<String, Object> p = store.get("sub_departure_payments", "sub_departure_booking_id", b.get("sub_departure_booking_id"), "Payment");
        if (!b.get("user_id").equals(q.num("passenger_id"))) throw new Store.Refused("Booking " + b.get("sub_departure_booking_id") + " is not yours");
        if (!b.get("trip_status").equals(1) || !"no".equals(p.get("paid"))) throw new Store.Refused("Only a booked, unpaid trip can change");
        int seats = q.num("seats_number");
        if (seats < 1) throw new Store.Refused("seats_number must be at least 1");
        String[] when = q.str("departure_date").split("\\s+", 2);
        if (when.length < 2) throw new Store.Refused("departure_date must be the date and time");
        String method = q.str("method"), now = Store.now();
        b.put("total_price", new BigDecimal((String) b.get("total_price")).multiply(BigDecimal.valueOf(seats))
                .divide(BigDecimal.valueOf((Integer) b.get("number_of_seats")), 0, RoundingMode.DOWN).toPlainString());
        b.put("number_of_seats", seats);
        b.put("departure_date", when[0]);
        b.put("departure_time", when[1]);
        b.put("book_comment", q.opt("notes"));
        b.put("date_updated", now);
        p.put("payment_method", method);
        p.put("date_updated", now);
        return store.answer("Booking updated", null);
    }

    /** The passenger's reason is added to the booking's notes (a nearby booking's comment). */
    private String cancelBooking(Req q) {
        int id = q.num("departure_booking_id");
        String message = q.str("message");
        Map<String, Object> trip = nearby(id);
        Map<String, Object> b = trip != null ? moveTrip(id, 3)
                : openBooking(store.get("departure_books", "departure_booking_id", id, "Booking"), null);
        String key = trip != null ? "book_comment" : "notes", notes = (String) b.get(key);
        b.put(key, (notes == null || notes.isEmpty() ? "" : notes + "\n") + "Cancelled: " + message);
        if (trip == null) b.put("booking_status", 4);
        b.put("date_updated", Store.now());
        return store.answer(trip != null ? "Trip cancelled" : "Booking cancelled", null);
    }

    /** Records the passenger's payment of the booking as sent (the app sends it for cash). */
    private String pay(Req q) {
        Map<String, Object> b = openBooking(booking(q.num("departure_booking_id"), q.num("departure_id")), q.num("passenger_id"));
        b.put("paid", "yes");
        b.put("date_updated", Store.now());
        return store.answer("Payment recorded", null);
    }

    private String rate(Req q) {
        int driver = (Integer) user(q.num("driver_id")).get("user_id"), passenger = (Integer) user(q.num("passenger_id")).get("user_id");
        int set = q.num("departure_set_id");
        double rate = q.dec("rate_value");
        if (rate < 0 || rate > 5) throw new Store.Refused("rate_value must be between 0 and 5");
        for (Map<String, Object> r : store.where("driver_rating", "user_id", driver))
            if (r.get("ruser_id").equals(passenger) && r.get("departure_set_id").equals(set)) throw new Store.Refused("You already rated this trip");
        store.insert("driver_rating", "dr_id", "user_id", driver, "ruser_id", passenger, "rate", rate,
                "rate_comment", q.str("comment"), "rate_date", Store.now(), "departure_set_id", set);
        return store.answer("Thank you for rating the trip", null);
    }

    /** A nearby car booking, stored as sent, with its payment row (unpaid, in the method sent). */
    private String bookNearby(Req q) {
        int uid = (Integer) user(q.num("user_id")).get("user_id"), vid = (Integer) car(q.num("vehicle_id")).get("vehicle_id");
        String now = Store.now();
        Map<String, Object> b = store.insert("sub_departure_booking", "sub_departure_booking_id", "user_id", uid, "vehicle_id", vid,
                "from_latitude", q.str("from_latitude"), "from_longtude", q.str("from_longtude"),
                "to_latitude", q.str("to_latitude"), "to_longtude", q.str("to_longtude"), "kilometres", q.str("kilometres"),
                "from_location_name", q.str("from_location_name"), "to_location_name", q.str("to_location_name"),
                "departure_date", q.str("departure_date"), "departure_time", q.str("departure_time"),
                "total_price", q.str("total_price"), "share_ride", q.opt("share_ride"), "number_of_seats", q.num("number_of_seats"),
                "trip_status", q.num("trip_status"), "book_comment", q.opt("book_comment"), "date_created", now, "date_updated", now);
        store.insert("sub_departure_payments", "sub_departure_payments_id", "sub_departure_booking_id", b.get("sub_departure_booking_id"),
                "paid", "no", "payment_method", q.str("payment_method"), "date_created", now, "date_updated", now);
        return store.answer("Car booked, the driver will confirm it", null);
    }

    /** Path: {city}/{fulladdress}/{longtude}/{latitude}; counts the cars of available drivers within 30 km. */
    private String carsNear(Req q) {
        if (q.path.length < 5) throw new Store.Refused("city, address, longtude and latitude are required");
        double lng = q.pathDec(q.path.length - 2), lat = q.pathDec(q.path.length - 1);
        String address = String.join("/", Arrays.copyOfRange(q.path, 2, q.path.length - 2));
        int cars = 0;
        for (Map<String, Object> d : store.where("sub_driver_city", "status", "Available"))
            for (Map<String, Object> loc : store.where("user_location", "user_id", d.get("user_id")))
                if (km(lat, lng, Double.parseDouble((String) loc.get("latitude")), Double.parseDouble((String) loc.get("longtude"))) <= 30)
                    cars += store.where("vehicles", "user_id", d.get("user_id")).size();
        return store.answer(cars + " cars available near " + address + ", " + q.path[1], null);
    }

    private String keepOne(Req q, String part, String folder) throws IOException {
        List<String[]> files = q.uploads(part);
        if (files.isEmpty()) throw new Store.Refused("The file is required");
        return store.keep(folder, Paths.get(files.get(0)[0]), files.get(0)[1]);
    }

    /** A request's path segments, form fields and multipart parts, as NanoHTTPD hands them over. */
    static final class Req {
        final String[] path;
        final Map<String, List<String>> params;
        final Map<String, String> files = new HashMap<>();

        Req(IHTTPSession s) throws IOException, ResponseException {
            path = s.getUri().replaceAll("^/+", "").split("/");
            if (s.getMethod() == Method.POST || s.getMethod() == Method.PUT) s.parseBody(files);
            params = new HashMap<>(s.getParameters());
            // NanoHTTPD keeps a PUT body as a file; the app's PUTs are url-encoded forms.
            String put = files.remove("content");
            if (put != null) params.putAll(decodeParameters(new String(Files.readAllBytes(Paths.get(put)), StandardCharsets.UTF_8)));
        }

        /** A field's value; NanoHTTPD keeps a multipart text part that has its own content type as a file. */
        private String raw(String name) {
            List<String> v = params.get(name);
            if (v == null || v.isEmpty()) return null;
            if (v.get(0) == null && files.containsKey(name)) {
                try {
                    return new String(Files.readAllBytes(Paths.get(files.get(name))), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new Store.Refused("Could not read " + name);
                }
            }
            return v.get(0);
        }

        String str(String name) {
            String v = raw(name);
            if (v == null || v.trim().isEmpty()) throw new Store.Refused(name + " is required");
            return v.trim();
        }

        String opt(String name) {
            String v = raw(name);
            return v == null ? "" : v.trim();
        }

        int num(String name) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                throw new Store.Refused(name + " must be a whole number");
            }
        }

        double dec(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Store.Refused(name + " must be a number");
            }
        }

        /** A positive amount without trailing zeros ("2500.0" becomes "2500"), as the screens parse prices. */
        String amount(String name) {
            BigDecimal v = BigDecimal.valueOf(dec(name));
            if (v.signum() <= 0) throw new Store.Refused(name + " must be more than 0");
            return v.stripTrailingZeros().toPlainString();
        }

        List<Integer> nums(String name) {
            List<Integer> out = new ArrayList<>();
            for (String v : params.getOrDefault(name, new ArrayList<>())) {
                try {
                    out.add(Integer.parseInt(v.trim()));
                } catch (NumberFormatException e) {
                    throw new Store.Refused(name + " must hold whole numbers");
                }
            }
            return out;
        }

        int pathNum(int i) {
            try {
                return Integer.parseInt(path[i]);
            } catch (RuntimeException e) {
                throw new Store.Refused("The path needs a number at " + (i + 1));
            }
        }

        double pathDec(int i) {
            try {
                return Double.parseDouble(path[i]);
            } catch (NumberFormatException e) {
                throw new Store.Refused("The path needs a number at " + (i + 1));
            }
        }

        /** The file parts sent under name, in order, as {temp file, original name}. NanoHTTPD numbers repeated names: name, name1, name2... */
        List<String[]> uploads(String name) {
            List<String[]> out = new ArrayList<>();
            for (int i = 0; files.containsKey(i == 0 ? name : name + i); i++) {
                String key = i == 0 ? name : name + i;
                List<String> v = params.get(key);
                if (v != null && !v.isEmpty() && v.get(0) != null) out.add(new String[]{files.get(key), v.get(0)});
            }
            return out;
        }
    }
}

package backend;

// Stand-in for the app's backend server (not the real one): the in-memory store behind
// BackendServer. Each table is a list of rows keyed like the app's models (JSON key = model field
// name), under the list names of GetAllDataResponse. It starts from seed.json.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    /** Every list the app refreshes its Room cache from, in GetAllDataResponse's order. */
    static final String[] TABLES = {"users", "user_roles", "user_role", "departures", "departures_assigned",
            "departure_books", "departure_options", "departure_book_options", "departure_set", "driver_rating",
            "driver_verification", "locations", "vehicles", "vehicle_categories", "vehicle_images", "user_messages",
            "locations_departure", "passenger_guadian", "slider", "driver_route", "subscriptions", "subscription_rate",
            "user_location", "sub_pricing", "sub_driver_city", "sub_departure_payments", "sub_departure_booking",
            "sub_departure_booking_options", "driver_logs", "vehicle_documents"};

    private static final Gson GSON = new Gson();

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Passwords by user id, kept out of the rows the app receives. */
    final Map<Integer, String> passwords = new HashMap<>();
    /** Password reset codes by lower-cased email, and the emails whose code step 2 accepted. */
    final Map<String, String> resetCodes = new HashMap<>();
    final Set<String> resetChecked = new HashSet<>();
    final Path uploads;
    private final Map<String, Integer> lastIds = new HashMap<>();
    private int fileCount;

    Store() throws IOException {
        for (String t : TABLES) tables.put(t, new ArrayList<>());
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = GSON.fromJson(r, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!tables.containsKey(e.getKey())) continue;
                List<Map<String, Object>> rows = GSON.fromJson(e.getValue(),
                        new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
                for (Map<String, Object> row : rows) {
                    // Gson reads every JSON number as a double; ids and codes are ints in the models.
                    row.replaceAll((k, v) -> v instanceof Double ? (Object) ((Double) v).intValue() : v);
                    tables.get(e.getKey()).add(row);
                }
            }
        }
        uploads = Files.createTempDirectory("ulendo-uploads");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Adds a row; when idKey is given the row gets the table's next id under that key. Seat and
     * nearby bookings take theirs from one sequence, so that one id names one booking.
     */
    Map<String, Object> insert(String table, String idKey, Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        if (idKey != null) {
            String sequence = table.equals("sub_departure_booking") ? "departure_books" : table;
            int id = lastIds.computeIfAbsent(sequence, t -> rows(table).stream()
                    .mapToInt(r -> (Integer) r.get(idKey)).max().orElse(0)) + 1;
            lastIds.put(sequence, id);
            row.put(idKey, id);
        }
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        rows(table).add(row);
        return row;
    }

    List<Map<String, Object>> rows(String table) {
        return tables.get(table);
    }

    List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) if (Objects.equals(r.get(key), value)) out.add(r);
        return out;
    }

    /** The row whose key holds value, or a refusal naming what was not found. */
    Map<String, Object> get(String table, String key, Object value, String what) {
        List<Map<String, Object>> found = where(table, key, value);
        if (found.isEmpty()) throw new Refused(what + " " + value + " not found");
        return found.get(0);
    }

    void delete(String table, Predicate<Map<String, Object>> which) {
        rows(table).removeIf(which);
    }

    /** Copies an uploaded file into the uploads folder under a new unique name and returns that name. */
    String keep(String folder, Path temp, String originalName) throws IOException {
        String name = (++fileCount) + "_" + String.valueOf(originalName).replaceAll("[^A-Za-z0-9._-]", "_");
        Path dir = Files.createDirectories(uploads.resolve(folder));
        Files.copy(temp, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        return name;
    }

    /** The answer the app reads: message and the whole store's current snapshot (plus the user for login). */
    String answer(String message, Map<String, Object> user) {
        JsonObject out = GSON.toJsonTree(tables).getAsJsonObject();
        out.addProperty("error", false);
        out.addProperty("message", message);
        if (user != null) out.add("user", GSON.toJsonTree(user));
        return GSON.toJson(out);
    }

    static String refusal(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", true);
        out.addProperty("message", message);
        return GSON.toJson(out);
    }

    /** A refused request: answered with error true and this message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}

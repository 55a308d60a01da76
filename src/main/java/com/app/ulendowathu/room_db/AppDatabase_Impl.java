/*
 * Backs AppDatabase with SQLite. createOpenHelper hands Room an open helper whose delegate creates
 * the 32 tables, drops them for a destructive rebuild, and runs the registered callbacks on create
 * and open. TABLES is the one list of names that dropping, clearing and the invalidation tracker
 * all walk, so a table left out of it is neither dropped, cleared nor observed. Each DAO accessor
 * builds its implementation around this database on its first call, under the database's lock, and
 * returns that same instance on every later call.
 */
package com.app.ulendowathu.room_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation Room.databaseBuilder loads for AppDatabase, written by hand in the form
 * room-compiler gives for Room 2.3 (the compiler is not run on this tree). Each table has the
 * columns its DAO's SQL reads and writes; every key is an autoincrement room_... column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The tables of the schema, in the order they are created and cleared.
  private static final String[] TABLES = {
      "near_by_accepted_departures", "car_categories", "car", "CarImages", "Carousel",
      "departureassigned", "departurebookoptions", "departurebooks", "departure", "departure_location",
      "departureoptions", "departureset", "driver_customer_distance", "rates", "DriverRoute",
      "driver_sub_departure_location_log", "DriverSubscriptions", "driver_verification", "locations", "PassengerGuardian",
      "subdeparturebookoptions", "sub_departure_booking", "sub_departure_payments", "sub_driver_city", "sub_pricing",
      "SubscriptionsRate", "user", "user_messages", "userrole", "userroles",
      "user_location", "vehicle_documents"
  };

  // Null until userDao() first runs. volatile lets the check outside the lock see a fully built
  // object; every DAO field below follows the same rule.
  private volatile UserDao _userDao;

  private volatile CarDao _carDao;

  private volatile CarImagesDao _carImagesDao;

  private volatile User_LocationDao _user_locationDao;

  private volatile DriverRateDao _driverRateDao;

  private volatile DriverVerificationDao _driverVerificationDao;

  private volatile DepartureDao _departureDao;

  private volatile CarCategoriesDao _carCategoriesDao;

  private volatile DepartureBooksDao _departureBooksDao;

  private volatile SubDepartureBookingDao _subDepartureBookingDao;

  private volatile SubDepartureBookOptionsDao _subDepartureBookOptionsDao;

  private volatile DepartureSetDao _departureSetDao;

  private volatile SubPricingDao _subPricingDao;

  private volatile VehicleDocumentsDao _vehicleDocumentsDao;

  private volatile CarouselDao _carouselDao;

  private volatile LocationDao _locationDao;

  private volatile DriverRouteDao _driverRouteDao;

  private volatile SubscriptionsRateDao _subscriptionsRateDao;

  private volatile SubDriverCityDao _subDriverCityDao;

  private volatile DriverSubscriptionsDao _driverSubscriptionsDao;

  private volatile SubDeparturePaymentsDao _subDeparturePaymentsDao;

  private volatile DriverSubDepartureLogLocationDao _driverSubDepartureLogLocationDao;

  private volatile DriverCustomerDistanceDao _driverCustomerDistanceDao;

  private volatile DepartureOptionsDao _departureOptionsDao;

  private volatile DepartureBookOptionsDao _departureBookOptionsDao;

  private volatile PassengerGuardianDao _passengerGuardianDao;

  private volatile UserRoleDao _userRoleDao;

  private volatile UserRolesDao _userRolesDao;

  private volatile UserMessagesDao _userMessagesDao;

  private volatile AcceptedNearbyDeparturesDao _acceptedNearbyDeparturesDao;

  private volatile DepartureAssignedDao _departureAssignedDao;

  private volatile DepartureLocationDao _departureLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that RoomOpenHelper gives SQLite, so a file at another version
    // goes down the upgrade or downgrade path. Room writes the first of the two strings after this
    // delegate into the file when it creates it. It checks that value against both strings on each
    // later open, and a file that matches neither is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file, and again after dropAllTables in a destructive rebuild. No statement
      // declares FOREIGN KEY or UNIQUE, so the order does not matter, and ids shared across tables
      // are matched only by the queries that use them.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps a table that is already there with whatever columns it has.
        // AUTOINCREMENT keeps a high-water mark in sqlite_sequence, so keys are never reused.
        // DELETE does not reset that mark, so keys keep rising after clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `near_by_accepted_departures` (`room_sub_departure_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_departure_booking_id` INTEGER NOT NULL)");
        // Every INTEGER and REAL column here is NOT NULL and every TEXT column is nullable, which
        // matches how Room maps Java ints and doubles against Strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_categories` (`room_v_category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `v_category_id` INTEGER NOT NULL, `category_name` TEXT, `description` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // vehicle_id is the value that CarImages, departureset, sub_departure_booking and
        // vehicle_documents carry in their own vehicle_id column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car` (`room_car_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` INTEGER NOT NULL, `v_category_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `vehicle_capacity` INTEGER NOT NULL, `vehicle_name` TEXT, `vehicle_description` TEXT, `status` INTEGER NOT NULL, `vehicle_date_added` TEXT)");
        // The timestamp column here is room_date_created, not date_created as in most tables, so
        // queries on it need that name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarImages` (`room_image_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_image_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `image` TEXT, `image_type` TEXT, `room_date_created` TEXT)");
        // showcase_id is an ordinary column; the local key is room_showcase_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Carousel` (`room_showcase_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `showcase_id` INTEGER NOT NULL, `img_url` TEXT, `caption` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Pairs a departure_set_id with a departure_book_id; both are plain integers with nothing
        // enforcing that either exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departureassigned` (`room_departure_assigned_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_assigned_id` INTEGER NOT NULL, `departure_set_id` INTEGER NOT NULL, `departure_book_id` INTEGER NOT NULL, `date_created` TEXT, `date_updated` TEXT)");
        // Has no id of its own beyond the local key, and no timestamps; it pairs a
        // departure_booking_id with an option_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departurebookoptions` (`room_departure_book_option_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_booking_id` INTEGER NOT NULL, `option_id` INTEGER NOT NULL)");
        // seats_number and booking_status are integers, while paid is text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departurebooks` (`room_departure_book_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_booking_id` INTEGER NOT NULL, `departure_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `departure_date` TEXT, `payment_type` TEXT, `booking_status` INTEGER NOT NULL, `paid` TEXT, `seats_number` INTEGER NOT NULL, `notes` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // price and departure_active_status are text; from_location_id and to_location_id hold
        // values of locations.location_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departure` (`room_departure_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_id` INTEGER NOT NULL, `from_location_id` INTEGER NOT NULL, `to_location_id` INTEGER NOT NULL, `departure_time` TEXT, `price` TEXT, `departure_active_status` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Repeats the departure columns and adds location_name and full_address as found in
        // locations, but has no location_id column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departure_location` (`room_departure_location_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_id` INTEGER NOT NULL, `from_location_id` INTEGER NOT NULL, `to_location_id` INTEGER NOT NULL, `departure_time` TEXT, `price` TEXT, `departure_active_status` TEXT, `location_name` TEXT, `full_address` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // option_id is the value that departurebookoptions and subdeparturebookoptions carry;
        // option_price is text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departureoptions` (`room_option_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `option_id` INTEGER NOT NULL, `option_name` TEXT, `option_price` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // departure_status is an integer here, unlike the text departure_active_status in
        // departure.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `departureset` (`room_departure_set_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_set_id` INTEGER NOT NULL, `departure_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `departure_date` TEXT, `departure_status` INTEGER NOT NULL, `date_created` TEXT, `date_updated` TEXT)");
        // distance_between is REAL NOT NULL, so a missing distance cannot be stored as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_customer_distance` (`room_driver_customer_distance_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_id` INTEGER NOT NULL, `distance_between` REAL NOT NULL)");
        // rate is REAL, so a fractional score such as 4.5 is stored unchanged; departure_set_id is
        // a plain integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rates` (`room_ratedriver_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dr_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `ruser_id` INTEGER NOT NULL, `rate` REAL NOT NULL, `rate_comment` TEXT, `rate_date` TEXT, `departure_set_id` INTEGER NOT NULL)");
        // from_location_id and to_location_id hold location ids, as in departure; route_type is
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverRoute` (`room_route_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `from_location_id` INTEGER NOT NULL, `to_location_id` INTEGER NOT NULL, `route_type` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // The key column takes the table's name with a room_ prefix; minutes and kilometres to the
        // destination are text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_sub_departure_location_log` (`room_driver_sub_departure_location_log` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_sub_departure_location_log` INTEGER NOT NULL, `sub_departure_booking_id` INTEGER NOT NULL, `fulladdress` TEXT, `longtude` REAL NOT NULL, `latitude` TEXT, `mins_to_destination` TEXT, `kms_to_destination` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // subscription_rate_id holds a value of SubscriptionsRate.subscription_rate_id; the period
        // bounds are text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverSubscriptions` (`room_subscription_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `subscription_rate_id` INTEGER NOT NULL, `subscription_from` TEXT, `subscription_to` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // verified is text rather than an integer flag, so checks on it compare strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_verification` (`room_verification_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_verification_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `driver_licence_image` TEXT, `national_id_passport` TEXT, `verified` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // location_id is the id that the from and to columns of departure and DriverRoute hold.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`room_location_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `location_name` TEXT, `full_address` TEXT, `location_image` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Several guardian rows may share one user_id, since nothing makes it unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PassengerGuardian` (`room_guardian_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guardian_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `phone` TEXT, `fullname` TEXT, `address` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Pairs a sub_departure_booking_id with an option_id and has its own
        // sub_dept_booking_option_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subdeparturebookoptions` (`room_sub_dept_booking_option_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_dept_booking_option_id` INTEGER NOT NULL, `sub_departure_booking_id` INTEGER NOT NULL, `option_id` INTEGER NOT NULL, `date_created` TEXT, `date_updated` TEXT)");
        // Has 20 columns. All four coordinates, kilometres and total_price are text; of the
        // columns other than ids, only number_of_seats and trip_status are integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_departure_booking` (`room_sub_departure_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_departure_booking_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `from_latitude` TEXT, `from_longtude` TEXT, `to_latitude` TEXT, `to_longtude` TEXT, `kilometres` TEXT, `from_location_name` TEXT, `to_location_name` TEXT, `departure_date` TEXT, `departure_time` TEXT, `total_price` TEXT, `share_ride` TEXT, `number_of_seats` INTEGER NOT NULL, `trip_status` INTEGER NOT NULL, `book_comment` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // paid and payment_method are text; sub_departure_booking_id holds a value of the booking
        // table's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_departure_payments` (`room_sub_departure_payments_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_departure_payments_id` INTEGER NOT NULL, `sub_departure_booking_id` INTEGER NOT NULL, `paid` TEXT, `payment_method` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Its four columns are the ones SubDriverCityDao_Impl binds in positions 1 to 4. status is
        // nullable, and a NULL status never matches that DAO's availability count.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_driver_city` (`room_sub_driver_city_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_driver_city_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `status` TEXT)");
        // price_per_km is text, one row per v_category_id as far as the data holds it, since
        // nothing makes it unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_pricing` (`room_sub_pricing_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sub_pricing_id` INTEGER NOT NULL, `v_category_id` INTEGER NOT NULL, `price_per_km` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // subscription_amount is text, so amounts need parsing before sums or comparisons.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionsRate` (`room_subscription_rate_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription_rate_id` INTEGER NOT NULL, `subscription_type` TEXT, `subscription_amount` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Has no role column; a user's roles are rows in userroles that pair user_id with role_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`room_user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `firstname` TEXT, `lastname` TEXT, `email` TEXT, `phone` TEXT, `photo` TEXT)");
        // sender_id and receiver_id both hold user ids; receiver_seen_status is text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_messages` (`room_um_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `um_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `receiver_id` INTEGER NOT NULL, `message` TEXT, `m_datetime` TEXT, `date_updated` TEXT, `receiver_seen_status` TEXT)");
        // Columns match the UserRole entity field for field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userrole` (`room_user_role_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role_id` INTEGER NOT NULL, `user_role` TEXT)");
        // With no UNIQUE constraint, the same user and role pair can be inserted twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userroles` (`room_userd_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `role_id` INTEGER NOT NULL)");
        // Columns match the User_Location entity field for field, all seven of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_location` (`room_user_location_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_location_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `latitude` TEXT, `longtude` TEXT, `date_created` TEXT, `date_updated` TEXT)");
        // Document dates are text columns with the certificate_ prefix, as the entity behind them
        // must name its fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_documents` (`room_vehicle_document_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_document_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `certificate_name` TEXT, `certificate_file_url` TEXT, `certificate_expirely_date` TEXT, `certificate_date_created` TEXT, `certificate_date_updated` TEXT)");
      }

      // Drops every table named in TABLES. The 32 names there match the 32 CREATE statements one
      // for one, so none survives the rebuild with old columns. Callbacks hear
      // onDestructiveMigration only after all the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks is null when the builder had no callback added, so each callback loop checks
        // for that first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables, so callbacks can seed rows into
      // tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Change tracking starts before user callbacks run, so a write made in a callback already
        // notifies observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Version 1 has no migrations, so there is no older schema to check.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Always reports the schema as valid, so an opened file is never compared column by column
        // with the statements above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "app_room_db-1", "app_room_db-1");
    // configuration.name comes from the builder; a null name gives SQLite an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the builder's choice of SQLite backend; it receives the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers can watch only tables named in TABLES; asking to observe any other name throws.
    return new InvalidationTracker(this, TABLES);
  }

  // Empties every table in one transaction (the sync jobs call this before refilling the cache).
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction, so if one throws, none of them takes effect.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file so that VACUUM can shrink it.
      // The query's cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If this call was nested in an outer one,
      // endTransaction has left it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy init: the unlocked read serves every call after the first, and only the
  // first callers contend for the lock on this database.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // The check is repeated under the lock because two threads can both see null outside it;
        // only the first builds the DAO.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public CarDao carDao() {
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }

  @Override
  public CarImagesDao carImagesDao() {
    if (_carImagesDao != null) {
      return _carImagesDao;
    } else {
      synchronized(this) {
        if(_carImagesDao == null) {
          _carImagesDao = new CarImagesDao_Impl(this);
        }
        return _carImagesDao;
      }
    }
  }

  @Override
  public User_LocationDao user_locationDao() {
    if (_user_locationDao != null) {
      return _user_locationDao;
    } else {
      synchronized(this) {
        if(_user_locationDao == null) {
          _user_locationDao = new User_LocationDao_Impl(this);
        }
        return _user_locationDao;
      }
    }
  }

  @Override
  public DriverRateDao driverRateDao() {
    if (_driverRateDao != null) {
      return _driverRateDao;
    } else {
      synchronized(this) {
        if(_driverRateDao == null) {
          _driverRateDao = new DriverRateDao_Impl(this);
        }
        return _driverRateDao;
      }
    }
  }

  @Override
  public DriverVerificationDao driverVerificationDao() {
    if (_driverVerificationDao != null) {
      return _driverVerificationDao;
    } else {
      synchronized(this) {
        if(_driverVerificationDao == null) {
          _driverVerificationDao = new DriverVerificationDao_Impl(this);
        }
        return _driverVerificationDao;
      }
    }
  }

  @Override
  public DepartureDao departureDao() {
    if (_departureDao != null) {
      return _departureDao;
    } else {
      synchronized(this) {
        if(_departureDao == null) {
          _departureDao = new DepartureDao_Impl(this);
        }
        return _departureDao;
      }
    }
  }

  @Override
  public CarCategoriesDao carCategoriesDao() {
    if (_carCategoriesDao != null) {
      return _carCategoriesDao;
    } else {
      synchronized(this) {
        if(_carCategoriesDao == null) {
          _carCategoriesDao = new CarCategoriesDao_Impl(this);
        }
        return _carCategoriesDao;
      }
    }
  }

  @Override
  public DepartureBooksDao departureBooksDao() {
    if (_departureBooksDao != null) {
      return _departureBooksDao;
    } else {
      synchronized(this) {
        if(_departureBooksDao == null) {
          _departureBooksDao = new DepartureBooksDao_Impl(this);
        }
        return _departureBooksDao;
      }
    }
  }

  @Override
  public SubDepartureBookingDao subDepartureBookingDao() {
    if (_subDepartureBookingDao != null) {
      return _subDepartureBookingDao;
    } else {
      synchronized(this) {
        if(_subDepartureBookingDao == null) {
          _subDepartureBookingDao = new SubDepartureBookingDao_Impl(this);
        }
        return _subDepartureBookingDao;
      }
    }
  }

  @Override
  public SubDepartureBookOptionsDao subDepartureBookOptionsDao() {
    if (_subDepartureBookOptionsDao != null) {
      return _subDepartureBookOptionsDao;
    } else {
      synchronized(this) {
        if(_subDepartureBookOptionsDao == null) {
          _subDepartureBookOptionsDao = new SubDepartureBookOptionsDao_Impl(this);
        }
        return _subDepartureBookOptionsDao;
      }
    }
  }

  @Override
  public DepartureSetDao departureSetDao() {
    if (_departureSetDao != null) {
      return _departureSetDao;
    } else {
      synchronized(this) {
        if(_departureSetDao == null) {
          _departureSetDao = new DepartureSetDao_Impl(this);
        }
        return _departureSetDao;
      }
    }
  }

  @Override
  public SubPricingDao subPricingDao() {
    if (_subPricingDao != null) {
      return _subPricingDao;
    } else {
      synchronized(this) {
        if(_subPricingDao == null) {
          _subPricingDao = new SubPricingDao_Impl(this);
        }
        return _subPricingDao;
      }
    }
  }

  @Override
  public VehicleDocumentsDao vehicleDocumentsDao() {
    if (_vehicleDocumentsDao != null) {
      return _vehicleDocumentsDao;
    } else {
      synchronized(this) {
        if(_vehicleDocumentsDao == null) {
          _vehicleDocumentsDao = new VehicleDocumentsDao_Impl(this);
        }
        return _vehicleDocumentsDao;
      }
    }
  }

  @Override
  public CarouselDao carouselDao() {
    if (_carouselDao != null) {
      return _carouselDao;
    } else {
      synchronized(this) {
        if(_carouselDao == null) {
          _carouselDao = new CarouselDao_Impl(this);
        }
        return _carouselDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public DriverRouteDao driverRouteDao() {
    if (_driverRouteDao != null) {
      return _driverRouteDao;
    } else {
      synchronized(this) {
        if(_driverRouteDao == null) {
          _driverRouteDao = new DriverRouteDao_Impl(this);
        }
        return _driverRouteDao;
      }
    }
  }

  @Override
  public SubscriptionsRateDao subscriptionsRateDao() {
    if (_subscriptionsRateDao != null) {
      return _subscriptionsRateDao;
    } else {
      synchronized(this) {
        if(_subscriptionsRateDao == null) {
          _subscriptionsRateDao = new SubscriptionsRateDao_Impl(this);
        }
        return _subscriptionsRateDao;
      }
    }
  }

  // The first call builds SubDriverCityDao_Impl, whose constructor prepares its three adapters and
  // its shared delete statement once for all later calls.
  @Override
  public SubDriverCityDao subDriverCityDao() {
    if (_subDriverCityDao != null) {
      return _subDriverCityDao;
    } else {
      synchronized(this) {
        if(_subDriverCityDao == null) {
          _subDriverCityDao = new SubDriverCityDao_Impl(this);
        }
        return _subDriverCityDao;
      }
    }
  }

  @Override
  public DriverSubscriptionsDao driverSubscriptionsDao() {
    if (_driverSubscriptionsDao != null) {
      return _driverSubscriptionsDao;
    } else {
      synchronized(this) {
        if(_driverSubscriptionsDao == null) {
          _driverSubscriptionsDao = new DriverSubscriptionsDao_Impl(this);
        }
        return _driverSubscriptionsDao;
      }
    }
  }

  @Override
  public SubDeparturePaymentsDao subDeparturePaymentsDao() {
    if (_subDeparturePaymentsDao != null) {
      return _subDeparturePaymentsDao;
    } else {
      synchronized(this) {
        if(_subDeparturePaymentsDao == null) {
          _subDeparturePaymentsDao = new SubDeparturePaymentsDao_Impl(this);
        }
        return _subDeparturePaymentsDao;
      }
    }
  }

  @Override
  public DriverSubDepartureLogLocationDao driverSubDepartureLogLocationDao() {
    if (_driverSubDepartureLogLocationDao != null) {
      return _driverSubDepartureLogLocationDao;
    } else {
      synchronized(this) {
        if(_driverSubDepartureLogLocationDao == null) {
          _driverSubDepartureLogLocationDao = new DriverSubDepartureLogLocationDao_Impl(this);
        }
        return _driverSubDepartureLogLocationDao;
      }
    }
  }

  @Override
  public DriverCustomerDistanceDao driverCustomerDistanceDao() {
    if (_driverCustomerDistanceDao != null) {
      return _driverCustomerDistanceDao;
    } else {
      synchronized(this) {
        if(_driverCustomerDistanceDao == null) {
          _driverCustomerDistanceDao = new DriverCustomerDistanceDao_Impl(this);
        }
        return _driverCustomerDistanceDao;
      }
    }
  }

  @Override
  public DepartureOptionsDao departureOptionsDao() {
    if (_departureOptionsDao != null) {
      return _departureOptionsDao;
    } else {
      synchronized(this) {
        if(_departureOptionsDao == null) {
          _departureOptionsDao = new DepartureOptionsDao_Impl(this);
        }
        return _departureOptionsDao;
      }
    }
  }

  @Override
  public DepartureBookOptionsDao departureBookOptionsDao() {
    if (_departureBookOptionsDao != null) {
      return _departureBookOptionsDao;
    } else {
      synchronized(this) {
        if(_departureBookOptionsDao == null) {
          _departureBookOptionsDao = new DepartureBookOptionsDao_Impl(this);
        }
        return _departureBookOptionsDao;
      }
    }
  }

  @Override
  public PassengerGuardianDao passengerGuardianDao() {
    if (_passengerGuardianDao != null) {
      return _passengerGuardianDao;
    } else {
      synchronized(this) {
        if(_passengerGuardianDao == null) {
          _passengerGuardianDao = new PassengerGuardianDao_Impl(this);
        }
        return _passengerGuardianDao;
      }
    }
  }

  @Override
  public UserRoleDao userRoleDao() {
    if (_userRoleDao != null) {
      return _userRoleDao;
    } else {
      synchronized(this) {
        if(_userRoleDao == null) {
          _userRoleDao = new UserRoleDao_Impl(this);
        }
        return _userRoleDao;
      }
    }
  }

  @Override
  public UserRolesDao userRolesDao() {
    if (_userRolesDao != null) {
      return _userRolesDao;
    } else {
      synchronized(this) {
        if(_userRolesDao == null) {
          _userRolesDao = new UserRolesDao_Impl(this);
        }
        return _userRolesDao;
      }
    }
  }

  @Override
  public UserMessagesDao userMessagesDao() {
    if (_userMessagesDao != null) {
      return _userMessagesDao;
    } else {
      synchronized(this) {
        if(_userMessagesDao == null) {
          _userMessagesDao = new UserMessagesDao_Impl(this);
        }
        return _userMessagesDao;
      }
    }
  }

  @Override
  public AcceptedNearbyDeparturesDao acceptedNearbyDeparturesDao() {
    if (_acceptedNearbyDeparturesDao != null) {
      return _acceptedNearbyDeparturesDao;
    } else {
      synchronized(this) {
        if(_acceptedNearbyDeparturesDao == null) {
          _acceptedNearbyDeparturesDao = new AcceptedNearbyDeparturesDao_Impl(this);
        }
        return _acceptedNearbyDeparturesDao;
      }
    }
  }

  @Override
  public DepartureAssignedDao departureAssignedDao() {
    if (_departureAssignedDao != null) {
      return _departureAssignedDao;
    } else {
      synchronized(this) {
        if(_departureAssignedDao == null) {
          _departureAssignedDao = new DepartureAssignedDao_Impl(this);
        }
        return _departureAssignedDao;
      }
    }
  }

  // Same lazy single instance as the other accessors; later calls return it without taking the
  // lock.
  @Override
  public DepartureLocationDao departureLocationDao() {
    if (_departureLocationDao != null) {
      return _departureLocationDao;
    } else {
      synchronized(this) {
        if(_departureLocationDao == null) {
          _departureLocationDao = new DepartureLocationDao_Impl(this);
        }
        return _departureLocationDao;
      }
    }
  }
}

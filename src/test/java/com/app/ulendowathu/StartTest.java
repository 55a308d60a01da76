package com.app.ulendowathu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.AccountDirectActivity;
import com.app.ulendowathu.common.activities.common.OnBoardingActivity;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The start job: the launcher syncs the Room cache with the backend and routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final long n = System.nanoTime() % 1000000;

    @Before
    public void setUp() throws Exception {
        // This call comes first so the address setting names this loader's server. freshProcess
        // then drops RetrofitClient, and the client rebuilt on first use reads that address.
        TestApp.backend();
        TestApp.freshProcess();
    }

    /**
     * The class name of the screen the launcher started. StartApp.launch throws an AssertionError,
     * with the launcher's texts, if nothing was started.
     */
    private String launched() throws Exception {
        return StartApp.launch().getComponent().getClassName();
    }

    @Test
    public void firstLaunchFillsTheCacheAndOpensOnboarding() throws Exception {
        // The passenger is created over the API before the launch, so the launcher's sync has a
        // new user row to copy into Room.
        LoginResponse r = RetrofitClient.getInstance().getApi()
                .createUser("start" + n + "@ulendo.test", "Ann", "Banda", "+26599" + n + "3", "secret1", "passenger", "token").execute().body();
        assertFalse(r.getMessage(), r.isError());

        // The onboarding flag is unset here and reads true by default, so the first launch must
        // route to onboarding and then store false.
        assertEquals(OnBoardingActivity.class.getName(), launched());
        AppDatabase db = AppDatabase.getDbInstance(app);
        assertEquals("Ann", db.userDao().findByUserId(r.getUser().getUser_id()).getFirstname());
        assertEquals("Blantyre", db.locationDao().findByLocationId(2).getLocation_name());
        assertFalse(app.getSharedPreferences("onBoardingScreen", Context.MODE_PRIVATE).getBoolean("firstTime", true));
    }

    @Test
    public void laterLaunchesRouteByTheSignedInAccount() throws Exception {
        SharedPreferences seen = app.getSharedPreferences("onBoardingScreen", Context.MODE_PRIVATE);
        // commit writes the flag synchronously, so it is stored before the launcher reads it.
        seen.edit().putBoolean("firstTime", false).commit();
        // With onboarding seen and no saved user, the launcher routes to the passenger home.
        assertEquals(HomeActivity.class.getName(), launched());

        SharedPrefManager prefs = new SharedPrefManager(app);
        LoginResponse driver = RetrofitClient.getInstance().getApi()
                .createUser("start-driver" + n + "@ulendo.test", "Joe", "Phiri", "+26599" + n + "4", "secret1", "driver", "token").execute().body();
        prefs.saveUser(driver.getUser());
        // A saved user with no account type goes to the chooser. A stored type of driver or
        // passenger then routes straight to that side.
        assertEquals(AccountDirectActivity.class.getName(), launched());
        prefs.SaveAccountType("driver");
        assertEquals(DriverDashboardActivity.class.getName(), launched());
        prefs.SaveAccountType("passenger");
        assertEquals(HomeActivity.class.getName(), launched());
    }

    @Test
    public void anUnreachableServerKeepsTheLauncherWithARetry() throws Exception {
        // The configured address is kept so the finally block can restore it for later tests in
        // this loader.
        String url = System.getProperty("ulendo.api.url");
        int closed;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves a
        // port nobody listens on, so the launcher's sync is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("ulendo.api.url", "http://localhost:" + closed + "/");
        // The HTTP client is dropped so it rereads the changed address.
        TestApp.freshProcess();
        try {
            Activity splash = StartApp.runLauncher();
            // Within runLauncher's polling, at most 200 rounds of about 50 ms, nothing was
            // started, a RETRY text is shown, and no places reached the cache.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(StartApp.screen(splash), StartApp.screen(splash).contains("RETRY"));
            assertEquals(0, AppDatabase.getDbInstance(app).locationDao().countAllLocations());
        } finally {
            System.setProperty("ulendo.api.url", url);
            // The client is dropped again so the next test's client is built from the restored
            // address.
            TestApp.freshProcess();
        }
    }
}

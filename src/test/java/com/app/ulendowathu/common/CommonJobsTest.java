package com.app.ulendowathu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.AllUserChatsActivity;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.app.ulendowathu.common.activities.common.AboutAppActivity;
import com.app.ulendowathu.common.activities.common.AccountDirectActivity;
import com.app.ulendowathu.common.activities.common.ActivityVerifyOTP;
import com.app.ulendowathu.common.activities.common.ForgetPassword1Activity;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.common.activities.common.Profile2Activity;
import com.app.ulendowathu.common.activities.common.ProfileUpdateActivity;
import com.app.ulendowathu.common.activities.common.ReveChatActivity;
import com.app.ulendowathu.common.activities.common.SignUpActivity;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import retrofit2.Retrofit;

/**
 * The jobs of the common screens (login, sign-up, password reset, account type, profile, chats,
 * help), driven through the screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    private static int serial;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @After
    public void forgetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        freshProcess();
        ShadowLog.clear();
    }

    /**
     * TestApp's fresh start, and Retrofit's callbacks on the main thread as on a device (on the JVM
     * Retrofit doesn't see Android and calls back on OkHttp's thread).
     */
    private static void freshProcess() throws Exception {
        TestApp.freshProcess();
        Field f = RetrofitClient.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        Retrofit retrofit = (Retrofit) f.get(RetrofitClient.getInstance());
        f.set(RetrofitClient.getInstance(), retrofit.newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
    }

    // ---- J3 login ----

    @Test
    public void loginAsPassengerFillsTheCacheAndOpensHome() throws Exception {
        LoginResponse account = signUp("passenger");

        Intent next = login(account.getUser().getEmail(), "secret1", null);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPrefManager prefs = new SharedPrefManager(app);
        assertTrue(prefs.isLoggedIn());
        assertEquals("passenger", prefs.getAccountType());
        assertEquals("Ann", AppDatabase.getDbInstance(app).userDao().findByUserId(account.getUser().getUser_id()).getFirstname());
    }

    @Test
    public void loginOnAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = loginScreen(null, signUp("passenger").getUser().getEmail(), "wrong1");
        activity.findViewById(R.id.loginBtn).performClick();

        until("refusal", () -> "Wrong password".equals(dialogMessage()));
        assertFalse(new SharedPrefManager(app).isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginRoutesByRoleAndReturnActivity() throws Exception {
        // a driver, logging in by phone number
        LoginResponse driver = signUp("driver");
        assertEquals(DriverDashboardActivity.class.getName(), login(driver.getUser().getPhone(), "secret1", null).getComponent().getClassName());
        assertEquals("driver", new SharedPrefManager(app).getAccountType());

        // a passenger sent to log in by the nearby-car booking goes back to that flow
        freshProcess();
        new SharedPrefManager(app).logoutUser();
        Intent next = login(signUp("passenger").getUser().getEmail(), "secret1", "NearByCarChooseCarActivity");
        assertEquals(FindCarLocationActivity.class.getName(), next.getComponent().getClassName());

        // a user with both roles chooses, and the return screen is handed on
        freshProcess();
        new SharedPrefManager(app).logoutUser();
        LoginResponse both = signUp("passenger");
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("user_id", both.getUser().getUser_id());
        role.put("role_id", 2);
        synchronized (store()) {
            table("user_roles").add(role);
        }
        next = login(both.getUser().getEmail(), "secret1", "MyBookingsActivity");
        assertEquals(AccountDirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MyBookingsActivity", next.getStringExtra("returnActivity"));
        assertNull(new SharedPrefManager(app).getAccountType());
    }

    // ---- J7 account type ----

    @Test
    public void accountDirectSavesTheChoiceAndOpensThatSide() {
        Intent intent = new Intent(app, AccountDirectActivity.class).putExtra("returnActivity", "NearByCarChooseCarActivity");
        AccountDirectActivity activity = Robolectric.buildActivity(AccountDirectActivity.class, intent).setup().get();
        activity.findViewById(R.id.accountPassengerBtn).performClick();
        assertEquals(FindCarLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("passenger", new SharedPrefManager(app).getAccountType());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(AccountDirectActivity.class, intent).setup().get();
        activity.findViewById(R.id.accountDriverBtn).performClick();
        assertEquals(DriverDashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("driver", new SharedPrefManager(app).getAccountType());
    }

    // ---- J5 sign-up ----

    @Test
    public void signUpVerifiesThePhoneThenCreatesTheAccount() throws Exception {
        String phone = usPhone();
        Intent verify = signUpForm("Passenger", "2025550100", phone);
        assertEquals(ActivityVerifyOTP.class.getName(), verify.getComponent().getClassName());
        // the number last typed, though it was valid before too
        assertEquals("+1" + phone, verify.getStringExtra("phone"));
        assertEquals("passenger", verify.getStringExtra("user_role"));

        ActivityVerifyOTP otp = Robolectric.buildActivity(ActivityVerifyOTP.class, verify).setup().get();
        idle();
        type(otp, R.id.otpCodeLayout, sentCode());
        otp.findViewById(R.id.otpVerifyBtn).performClick();

        Intent next = await("home", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("passenger", new SharedPrefManager(app).getAccountType());
        int id = new SharedPrefManager(app).getUser().getUser_id();
        assertEquals("+1" + phone, AppDatabase.getDbInstance(app).userDao().findByUserId(id).getPhone());
    }

    @Test
    public void aWrongOtpCreatesNoAccount() throws Exception {
        String phone = usPhone();
        ActivityVerifyOTP otp = Robolectric.buildActivity(ActivityVerifyOTP.class, signUpForm("Driver", phone, null)).setup().get();
        idle();
        String code = sentCode();
        type(otp, R.id.otpCodeLayout, code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.otpVerifyBtn).performClick();
        idle();

        assertEquals("The verification code is invalid.", dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
        synchronized (store()) {
            for (Map<String, Object> u : table("users")) assertFalse(("+1" + phone).equals(u.get("phone")));
        }
    }

    // ---- J6 password reset ----

    @Test
    public void passwordResetFromLoginThenLoginWithTheNewPassword() throws Exception {
        String email = signUp("passenger").getUser().getEmail();
        LoginActivity login = loginScreen(null, "", "");
        login.findViewById(R.id.forgetBtn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ForgetPassword1Activity reset = Robolectric.buildActivity(ForgetPassword1Activity.class, intent).setup().get();

        type(reset, R.id.resetEmailLayout, email);
        reset.findViewById(R.id.resetNextBtn).performClick();
        until("code field", () -> reset.findViewById(R.id.resetCodeLayout).getVisibility() == View.VISIBLE);
        String code = resetCode(email);

        // a wrong code is refused and the screen stays at the code step
        type(reset, R.id.resetCodeLayout, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.resetNextBtn).performClick();
        until("refusal", () -> "Wrong reset code".equals(dialogMessage()));
        assertEquals(View.GONE, reset.findViewById(R.id.resetPassword1Layout).getVisibility());

        type(reset, R.id.resetCodeLayout, code);
        reset.findViewById(R.id.resetNextBtn).performClick();
        until("password fields", () -> reset.findViewById(R.id.resetPassword1Layout).getVisibility() == View.VISIBLE);
        type(reset, R.id.resetPassword1Layout, "newpass1");
        type(reset, R.id.resetPassword2Layout, "newpass1");
        reset.findViewById(R.id.resetNextBtn).performClick();
        until("closed", reset::isFinishing);

        assertEquals(HomeActivity.class.getName(), login(email, "newpass1", null).getComponent().getClassName());
    }

    // ---- J8 profile ----

    @Test
    public void profileShowsTheUserUploadsAPhotoAndLogsOut() throws Exception {
        LoginResponse account = signUp("passenger");
        login(account.getUser().getEmail(), "secret1", null);
        Profile2Activity profile = Robolectric.buildActivity(Profile2Activity.class).setup().get();
        assertEquals("Ann Banda", ((TextView) profile.findViewById(R.id.fullname_profile)).getText().toString());
        assertEquals(account.getUser().getPhone(), ((TextView) profile.findViewById(R.id.phone_profile)).getText().toString());
        assertEquals("Add >", ((TextView) profile.findViewById(R.id.guardianEditTitle)).getText().toString());

        List<String> loaded = picassoLoads();
        File picture = folder.newFile("me.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        profile.findViewById(R.id.profile_user_pic).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until("upload", () -> "Profile picture saved".equals(dialogMessage()));
        String photo = AppDatabase.getDbInstance(app).userDao().findByUserId(account.getUser().getUser_id()).getPhoto();
        assertTrue(photo, photo.endsWith("me.jpg"));
        assertTrue(Files.exists(backend.uploadsFolder().resolve("profile_pictures").resolve(photo)));
        // the new photo is loaded at once
        until("new photo loaded", () -> loaded.contains("https://app-host.example/img/profile_pictures/" + photo));

        clickText(profile, "Logout");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(new SharedPrefManager(app).isLoggedIn());
    }

    @Test
    public void profileOpensForAUserWhoHasNotChosenAnAccountTypeYet() throws Exception {
        LoginResponse account = signUp("passenger");
        login(account.getUser().getEmail(), "secret1", null);
        new SharedPrefManager(app).SaveAccountType(null);
        assertNull(new SharedPrefManager(app).getAccountType());

        Profile2Activity profile = Robolectric.buildActivity(Profile2Activity.class).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linearGuardian).getVisibility());
    }

    // ---- J9 profile updates ----

    @Test
    public void nameChangeFromTheProfileIsSavedAndShown() throws Exception {
        LoginResponse account = signUp("passenger");
        login(account.getUser().getEmail(), "secret1", null);
        ActivityController<Profile2Activity> controller = Robolectric.buildActivity(Profile2Activity.class).setup();
        clickText(controller.get(), "Name: ");
        ProfileUpdateActivity update = Robolectric.buildActivity(ProfileUpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Ann", text(update, R.id.nameLayout1));

        type(update, R.id.nameLayout1, "Grace");
        type(update, R.id.nameLayout2, "Phiri");
        clickText(update.findViewById(R.id.linearChangeName), "Save");
        until("saved", () -> "Name changed".equals(dialogMessage()));
        until("closed", update::isFinishing);

        synchronized (store()) {
            assertEquals("Phiri", user(account.getUser().getUser_id()).get("lastname"));
        }
        controller.pause().resume();
        assertEquals("Grace Phiri", ((TextView) controller.get().findViewById(R.id.fullname_profile)).getText().toString());
    }

    @Test
    public void passwordPhoneAndEmailRules() throws Exception {
        LoginResponse account = signUp("passenger");
        login(account.getUser().getEmail(), "secret1", null);

        ProfileUpdateActivity update = updateScreen("password");
        type(update, R.id.passwordLayout, "secret1");
        type(update, R.id.passwordLayout2, "short");
        type(update, R.id.passwordLayout3, "short");
        clickText(update.findViewById(R.id.linearChangePassword), "Save");
        assertEquals("Minimum password length is 6 characters long", error(update, R.id.passwordLayout2));
        type(update, R.id.passwordLayout2, "longer1");
        clickText(update.findViewById(R.id.linearChangePassword), "Save");
        assertEquals("Passwords do not match", error(update, R.id.passwordLayout2));
        assertNull(ShadowDialog.getLatestDialog());

        // the server refuses a wrong current password, and keeps the old one
        type(update, R.id.passwordLayout, "notmine");
        type(update, R.id.passwordLayout3, "longer1");
        clickText(update.findViewById(R.id.linearChangePassword), "Save");
        until("refusal", () -> "The current password is wrong".equals(dialogMessage()));
        assertFalse(update.isFinishing());

        type(update, R.id.passwordLayout, "secret1");
        clickText(update.findViewById(R.id.linearChangePassword), "Save");
        until("saved", () -> "Password changed".equals(dialogMessage()));
        assertFalse(RetrofitClient.getInstance().getApi().loginUser(account.getUser().getEmail(), "longer1", "token", "manual").execute().body().isError());

        update = updateScreen("phone");
        type(update, R.id.phoneLayout, "+12015");
        clickText(update.findViewById(R.id.linearChangePhone), "Save");
        assertEquals("Phone should have atleast 10 digits", error(update, R.id.phoneLayout));

        update = updateScreen("email");
        String email = "new" + account.getUser().getEmail();
        type(update, R.id.emailLayout, email);
        clickText(update.findViewById(R.id.linearChangeEmail), "Save");
        until("saved", () -> "Email changed".equals(dialogMessage()));
        assertEquals(email, new SharedPrefManager(app).getUser().getEmail());
    }

    @Test
    public void anEmergencyContactAddedShowsOnTheProfile() throws Exception {
        login(signUp("passenger").getUser().getEmail(), "secret1", null);
        ActivityController<Profile2Activity> controller = Robolectric.buildActivity(Profile2Activity.class).setup();
        Profile2Activity profile = controller.get();
        assertEquals(View.GONE, profile.findViewById(R.id.ll1).getVisibility());

        clickText(profile, "Add >");
        ProfileUpdateActivity update = Robolectric.buildActivity(ProfileUpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        type(update, R.id.guardianFullname, "Mary Banda");
        type(update, R.id.guardianPhone, "+265888000111");
        type(update, R.id.guardianAddress, "Area 47, Lilongwe");
        clickText(update.findViewById(R.id.linearGuardian), "Save");
        until("saved", () -> "Emergency contact saved".equals(dialogMessage()));

        // back on the profile (onResume)
        controller.pause().resume();
        assertEquals("Edit >", ((TextView) profile.findViewById(R.id.guardianEditTitle)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll1).getVisibility());
        assertEquals("Mary Banda", ((TextView) profile.findViewById(R.id.guardian_1)).getText().toString());
    }

    // ---- J10, J11 chats ----

    @Test
    public void chatListThenOneConversationReadSendAndCall() throws Exception {
        LoginResponse me = signUp("passenger"), driver = signUp("driver"), other = signUp("passenger");
        int myId = me.getUser().getUser_id(), driverId = driver.getUser().getUser_id();
        RetrofitClient.getInstance().getApi().sendMessage(driverId, myId, "I am at the gate").execute();
        RetrofitClient.getInstance().getApi().sendMessage(other.getUser().getUser_id(), driverId, "Not for you").execute();
        login(me.getUser().getEmail(), "secret1", null);

        AllUserChatsActivity chats = Robolectric.buildActivity(AllUserChatsActivity.class).setup().get();
        idle();
        List<String> row = texts(chats.findViewById(R.id.messages_viewList));
        assertTrue(row.toString(), row.contains("Ann") && row.contains("I am at the gate"));
        assertEquals(View.GONE, chats.findViewById(R.id.chatsResults).getVisibility());
        ((ViewGroup) chats.findViewById(R.id.messages_viewList)).getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(driverId, open.getIntExtra("receiver_id", -1));

        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, open).setup().get();
        idleFor(200);
        List<String> shown = texts(chat.findViewById(R.id.messages_view));
        assertTrue(shown.toString(), shown.contains("I am at the gate"));
        assertFalse(shown.toString(), shown.contains("Not for you"));

        ((TextView) chat.findViewById(R.id.editTextjMessageBox)).setText("Coming now");
        clickText(chat, "Send");
        until("sent", () -> texts(chat.findViewById(R.id.messages_view)).contains("Coming now"));
        synchronized (store()) {
            Map<String, Object> last = table("user_messages").get(table("user_messages").size() - 1);
            assertEquals(myId, last.get("sender_id"));
            assertEquals(driverId, last.get("receiver_id"));
        }
        assertEquals(1, FirebaseFirestore.getInstance().collection("chats").whereEqualTo("message", "Coming now")
                .whereEqualTo("receiver_id", driverId).get().getResult().getDocuments().size());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(chat, "Call");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver.getUser().getPhone(), dial.getDataString());
    }

    @Test
    public void pullingTheChatListDownShowsANewConversation() throws Exception {
        LoginResponse me = signUp("passenger"), driver = signUp("driver");
        login(me.getUser().getEmail(), "secret1", null);
        AllUserChatsActivity chats = Robolectric.buildActivity(AllUserChatsActivity.class).setup().get();
        assertEquals(View.VISIBLE, chats.findViewById(R.id.chatsResults).getVisibility());

        RetrofitClient.getInstance().getApi().sendMessage(driver.getUser().getUser_id(), me.getUser().getUser_id(), "Where are you?").execute();
        SwipeRefreshLayout swipe = chats.findViewById(R.id.messagesSwipe2);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener")).onRefresh();
        until("new conversation", () -> texts(chats.findViewById(R.id.messages_viewList)).contains("Where are you?"));
        assertEquals(View.GONE, chats.findViewById(R.id.chatsResults).getVisibility());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void offlineAConversationStillShowsTheStoredMessages() throws Exception {
        LoginResponse me = signUp("passenger"), driver = signUp("driver");
        RetrofitClient.getInstance().getApi().sendMessage(driver.getUser().getUser_id(), me.getUser().getUser_id(), "I am at the gate").execute();
        login(me.getUser().getEmail(), "secret1", null);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class,
                new Intent(app, ChatScreenActivity.class).putExtra("receiver_id", driver.getUser().getUser_id())).setup().get();
        idleFor(200);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No internet connection"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.messages_view).getVisibility());
        assertTrue(texts(chat.findViewById(R.id.messages_view)).contains("I am at the gate"));
        assertFalse(((SwipeRefreshLayout) chat.findViewById(R.id.messagesSwipe)).isRefreshing());
    }

    // ---- J12 help and about ----

    @Test
    public void helpFromBothDrawersHandsTheUserToTheSupportChat() throws Exception {
        LoginResponse account = signUp("passenger");
        login(account.getUser().getEmail(), "secret1", null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.design_navigation_view)).getMenu().performIdentifierAction(R.id.nav_help2, 0);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(ReveChatActivity.class.getName(), help.getComponent().getClassName());

        ReveChatActivity launcher = Robolectric.buildActivity(ReveChatActivity.class, help).setup().get();
        assertEquals(com.elvalio.revechatsdk.ui.ReveChatActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann Banda", ReveChat.getVisitorInfo().getName());
        assertEquals(account.getUser().getPhone(), ReveChat.getVisitorInfo().getContact());
        // Back from the support chat returns to the drawer's screen, not to a blank one
        assertTrue(launcher.isFinishing());

        ((NavigationView) home.findViewById(R.id.design_navigation_view)).getMenu().performIdentifierAction(R.id.nav_about_app, 0);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutAppActivity.class, about).setup();

        freshProcess();
        login(signUp("driver").getUser().getEmail(), "secret1", null);
        DriverDashboardActivity dashboard = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        NavigationView nav = dashboard.findViewById(R.id.design_navigation_view2);
        nav.getMenu().performIdentifierAction(R.id.nav_help_driver, 0);
        assertEquals(ReveChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.driver_nav_about_app, 0);
        assertEquals(AboutAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    private LoginResponse signUp(String role) throws Exception {
        int n = ++serial;
        String stamp = System.nanoTime() + "" + n;
        LoginResponse r = RetrofitClient.getInstance().getApi().createUser("u" + stamp + "@ulendo.test", "Ann", "Banda",
                "+2659" + stamp.substring(stamp.length() - 8), "secret1", role, "token").execute().body();
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    private String usPhone() {
        return String.format("20155501%02d", ++serial % 100);
    }

    private LoginActivity loginScreen(String returnActivity, String email, String password) {
        Intent intent = new Intent(app, LoginActivity.class);
        if (returnActivity != null) intent.putExtra("returnActivity", returnActivity);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(activity, R.id.emailLayout, email);
        type(activity, R.id.passwordLayout, password);
        return activity;
    }

    /** Logs in through the login screen and gives the screen it opened. */
    private Intent login(String email, String password, String returnActivity) throws Exception {
        loginScreen(returnActivity, email, password).findViewById(R.id.loginBtn).performClick();
        return await("login", this::nextStarted);
    }

    /** Fills the sign-up form (typing phone1, then phone2 when given) and gives the verify screen's intent. */
    private Intent signUpForm(String role, String phone1, String phone2) {
        LoginActivity login = loginScreen(null, "", "");
        login.findViewById(R.id.registerBtn).performClick();
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, nextStarted()).setup().get();
        type(form, R.id.fname, "Ann");
        type(form, R.id.lname, "Banda");
        type(form, R.id.reg_password, "secret1");
        ((CountryCodePicker) form.findViewById(R.id.ccp)).setCountryForPhoneCode(1);
        type(form, R.id.reg_phoneNo, phone1);
        if (phone2 != null) type(form, R.id.reg_phoneNo, phone2);
        for (View v : views(form.findViewById(R.id.radioGroupRole)))
            if (v instanceof RadioButton && role.contentEquals(((RadioButton) v).getText())) v.performClick();
        form.findViewById(R.id.reg_btn).performClick();
        return nextStarted();
    }

    /** Image addresses Picasso is asked for from now on (none can be fetched here). */
    private List<String> picassoLoads() throws Exception {
        List<String> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(app).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "https".equals(data.uri.getScheme());
            }

            @Override
            public Result load(Request request, int networkPolicy) throws IOException {
                loaded.add(request.uri.toString());
                throw new IOException("offline");
            }
        }).build());
        return loaded;
    }

    private ProfileUpdateActivity updateScreen(String type) {
        ShadowDialog.reset();
        return Robolectric.buildActivity(ProfileUpdateActivity.class,
                new Intent(app, ProfileUpdateActivity.class).putExtra("v_type", type)).setup().get();
    }

    /** The one-time code the phone sign-in stand-in logged (there is no SMS here). */
    private String sentCode() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider"))
            if (item.type == Log.INFO) return item.msg.substring(item.msg.length() - 6);
        throw new AssertionError("no code sent");
    }

    /** The reset code the backend stand-in "mailed" (kept in its store). */
    @SuppressWarnings("unchecked")
    private String resetCode(String email) throws Exception {
        synchronized (store()) {
            return ((Map<String, String>) field(store(), "resetCodes")).get(email.toLowerCase());
        }
    }

    private Object store() throws Exception {
        return field(backend, "store");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> table(String name) throws Exception {
        return ((Map<String, List<Map<String, Object>>>) field(store(), "tables")).get(name);
    }

    private Map<String, Object> user(int id) throws Exception {
        for (Map<String, Object> u : table("users")) if (u.get("user_id").equals(id)) return u;
        throw new AssertionError("no user " + id);
    }

    private static Object field(Object o, String name) throws Exception {
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    private static String text(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getEditText().getText().toString();
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text, or the clickable row holding it, as a finger would. */
    private static void clickText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                while (!v.isClickable()) v = (View) v.getParent();
                v.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        await(what, () -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T> T await(String what, java.util.function.Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idleFor(100);
            T v = value.get();
            if (v != null) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; dialog: " + dialogMessage());
            Thread.sleep(20);
        }
    }
}

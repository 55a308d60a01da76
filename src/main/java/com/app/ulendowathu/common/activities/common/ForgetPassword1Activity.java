/*
 * Runs a three-step reset driven by the step counter. next validates the current step's fields and
 * builds the matching request; send runs it, and on a reply without the error flag, nextStep
 * advances the counter and reveals the next fields. email is captured at step 1 and reused for
 * steps 2 and 3, and each input is disabled once accepted. A failed or rejected request leaves
 * step unchanged, so pressing next again retries the same step.
 */
package com.app.ulendowathu.common.activities.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resets a forgotten password in three steps on one screen: the email gets a code
 * (reset_password1), the code is checked (reset_password2), then the new password is sent twice
 * (reset_password3) and the screen closes back to login. Each step shows its fields once the
 * previous one is accepted.
 */
public class ForgetPassword1Activity extends AppCompatActivity {

    TextInputLayout textEmail, textCode, textPassword1, textPassword2;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    Call<GetAllDataResponse> call;

    /**
     * 1 means email, 2 means code, 3 means the new password; only nextStep changes it, after a
     * successful reply.
     */
    int step = 1;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password1);

        textEmail = findViewById(R.id.resetEmailLayout);
        textCode = findViewById(R.id.resetCodeLayout);
        textPassword1 = findViewById(R.id.resetPassword1Layout);
        textPassword2 = findViewById(R.id.resetPassword2Layout);

        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
    }

    public void next(View view) {
        if (step == 1) {
            if (validate(textEmail)) {
                email = text(textEmail);
                send(RetrofitClient.getInstance().getApi().resetPass1(email));
            }
        } else if (step == 2) {
            if (validate(textCode))
                send(RetrofitClient.getInstance().getApi().resetPass2(email, text(textCode)));
        } else if (validate(textPassword1) && validate(textPassword2)) {
            send(RetrofitClient.getInstance().getApi().resetPass3(email, text(textPassword1), text(textPassword2)));
        }
    }

    private void send(Call<GetAllDataResponse> request) {
        // When offline, nothing is sent and step stays the same.
        if (!checkInternet.isInternetConnected(this)) {
            checkInternet.showInternetDialog(this);
            return;
        }
        progressDialog.showDialog("Please wait...");
        // Only the latest request is kept, for cancelling.
        call = request;
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                GetAllDataResponse body = response.body();
                progressDialog.closeDialog();

                if (body != null) {
                    if (!body.isError())
                        nextStep(body.getMessage());
                    else
                        progressDialog.showDangerAlert(body.getMessage());
                } else
                    progressDialog.showDangerAlert("An error occured, try again!");
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                try {
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("An error occured, try again later!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void nextStep(String message) {
        // step is raised before the checks, so after the step-3 reply it becomes 4 and falls into
        // the final branch.
        step++;
        if (step == 2) {
            textEmail.setEnabled(false);
            textCode.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            textCode.setEnabled(false);
            textPassword1.setVisibility(View.VISIBLE);
            textPassword2.setVisibility(View.VISIBLE);
        } else {
            // LoginActivity opened this screen and stays below it.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
            // The return skips the success alert, so nothing is shown on a screen that is
            // finishing.
            return;
        }
        progressDialog.showSuccessAlert(message);
    }

    private String text(TextInputLayout layout) {
        return layout.getEditText().getText().toString().trim();
    }

    private boolean validate(TextInputLayout layout) {
        // Only emptiness after trimming is checked. Example: "  " fails and shows "Fill field",
        // while any non-blank text clears the error.
        if (text(layout).isEmpty()) {
            layout.setError("Fill field");
            layout.setErrorEnabled(true);
            return false;
        } else {
            layout.setError(null);
            layout.setErrorEnabled(false);
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the pending request keeps a late reply from advancing the step once the
        // screen has stopped.
        if (call != null)
            call.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }
}

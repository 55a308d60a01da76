/*
 * Shows the outcome of a payment. The launching intent's "error" extra picks either the error
 * animation with its message or the success animation. The "message" extra supplies the text in
 * both cases. The screen closes the same way the back button does.
 */
package com.app.ulendowathu.PaymentProcessing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.app.ulendowathu.R;

public class PaymentErrorSuccessActivity extends AppCompatActivity {

    LottieAnimationView lottieAnimationViewError;
    LottieAnimationView lottieAnimationViewSuccess;
    TextView textViewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);


        lottieAnimationViewError = findViewById(R.id.animationViewError);
        lottieAnimationViewSuccess = findViewById(R.id.animationViewd);

        textViewError = findViewById(R.id.textViewError);


        Intent intent = getIntent();
        // Only the exact value "error" selects the error branch, and any other non-null value
        // shows success. The "error" extra must be present, because equals is called on it.
        String state = intent.getStringExtra("error");
        if (state.equals("error")) {
            lottieAnimationViewError.setVisibility(View.VISIBLE);
            textViewError.setVisibility(View.VISIBLE);

            textViewError.setText(intent.getStringExtra("message"));
        } else {
            lottieAnimationViewSuccess.setVisibility(View.VISIBLE);
            // The success branch sets the message text but leaves textViewError's visibility as
            // the layout defines it.
            textViewError.setText(intent.getStringExtra("message"));
        }

    }

    /**
     * The public View parameter fits a layout onClick attribute. The method behaves like pressing
     * back, which by default finishes this screen.
     */
    public void closeMyPaymentSuccessScreen(View view) {
        onBackPressed();
    }
}

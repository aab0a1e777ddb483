/*
 * Displays the activity_square_payment layout and exposes a public Google Pay merchant id
 * constant; the activity has no other behavior.
 */
package com.dravivik.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravivik.R;

public class SquarePayment extends AppCompatActivity {

    public static final String GOOGLE_PAY_MERCHANT_ID = "YOUR_GOOGLE_PAY_MERCHANT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_payment);
    }
}

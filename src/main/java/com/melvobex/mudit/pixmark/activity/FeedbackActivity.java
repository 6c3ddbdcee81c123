/*
 * Fills the category spinner from the feedback_categories array and passes the spinner to
 * FeedbackClickListener kind 0 on Send, so the listener can read the chosen category when the
 * button is pressed.
 */
package com.melvobex.mudit.pixmark.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melvobex.mudit.pixmark.R;

import app.listeners.FeedbackClickListener;
import compat.CompatActivity;

/**
 * Lets the user pick a feedback category and write to the developer by email.
 */
public class FeedbackActivity extends CompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Spinner spinner = findViewById(R.id.spnCategory);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.feedback_categories, android.R.layout.simple_spinner_item);
        // The open drop-down uses its own item layout, separate from the closed spinner's.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        findViewById(R.id.btnSend).setOnClickListener(new FeedbackClickListener(this, 0, spinner));
    }
}

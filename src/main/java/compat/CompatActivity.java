package compat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities; context is this activity, set as soon as it is created.
 */
public class CompatActivity extends AppCompatActivity {
    public CompatActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until this runs, so subclasses can use it only after super.onCreate.
        context = this;
    }
}

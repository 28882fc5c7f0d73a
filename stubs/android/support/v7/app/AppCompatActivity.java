package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: the framework Activity, with the support
 * action bar wrapping the framework one.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        // A new wrapper on each call; the library returns the same bar.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}

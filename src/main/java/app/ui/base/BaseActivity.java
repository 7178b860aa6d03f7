/*
 * Creates an ActivityComponent in onCreate, so a subclass can reach the database through
 * activityComponent only after calling super.onCreate. showToast resolves a string resource and
 * passes it to showMessage, which shows a short toast. hideActionBar checks for null because
 * getActionBar returns null when the theme has no action bar.
 */
package app.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.di.component.ActivityComponent;

/** The phone screens' base: the component that hands out the app's services, and toasts. */
public class BaseActivity extends Activity {
    public ActivityComponent activityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent = new ActivityComponent(this);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showMessage(getString(resId));
    }

    public void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();
    }
}

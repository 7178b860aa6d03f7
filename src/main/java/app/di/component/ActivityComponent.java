package app.di.component;

import android.app.Activity;

/** What a phone screen gets from the app: the application's component. */
public class ActivityComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * Each activity builds its own ApplicationComponent, and so its own DatabaseHelper.
     */
    public ActivityComponent(Activity activity) {
        applicationComponent = new ApplicationComponent(activity.getApplicationContext());
    }
}

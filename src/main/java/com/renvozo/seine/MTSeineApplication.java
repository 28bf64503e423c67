package com.renvozo.seine;

import android.app.Application;

public class MTSeineApplication extends Application {

    private static Application application = null;

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    /**
     * Sets application.
     *
     * @param application the application
     */
    public static void setApplication(Application application) {
        MTSeineApplication.application = application;
    }

    /**
     * Get application context.
     *
     * @return application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Get application context.
     *
     * @return application
     * @see #getApplication()
     */
    public static Application getSharedApplication() {
        return getApplication();
    }
}

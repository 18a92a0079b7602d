package com.elrolor.yunshllibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities, and the application they run in. The application hands
 * itself over in onCreate (init); from then on each activity joins when it is created and leaves
 * when it is destroyed.
 */
public class MActivityManager implements Application.ActivityLifecycleCallbacks {

    private static MActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private MActivityManager() {
    }

    public static synchronized MActivityManager getInstance() {
        if (instance == null) {
            instance = new MActivityManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The application handed to init.
     */
    public Context getAppContext() {
        return application;
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void delACT(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void delAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

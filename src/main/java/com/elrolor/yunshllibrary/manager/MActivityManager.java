package com.elrolor.yunshllibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities. It follows the activities through the application's
 * lifecycle callbacks, registered as soon as the toolkit gets hold of the application (the
 * running one, or the one of a context handed to it).
 */
public class MActivityManager {

    private static MActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private MActivityManager() {
    }

    public static synchronized MActivityManager getInstance() {
        if (instance == null) {
            instance = new MActivityManager();
            instance.getAppContext();
        }
        return instance;
    }

    /**
     * Keeps the application of the given context and starts following its activities; later
     * calls with the same application do nothing.
     */
    public synchronized void attach(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == application) return;
        application = (Application) app;
        synchronized (activities) {
            activities.clear();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addACT(activity);
            }

            // An activity created before the callbacks were registered joins when it starts.
            @Override
            public void onActivityStarted(Activity activity) {
                addACT(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    /**
     * The running application (kept from the contexts handed in when it cannot be looked up).
     */
    public Context getAppContext() {
        try {
            attach((Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    private void addACT(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity) && !activity.isFinishing()) {
                activities.add(activity);
            }
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void delACT(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void delAllActivity() {
        for (Activity activity : snapshot()) {
            remove(activity);
            activity.finish();
        }
    }

    private List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    private void remove(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}

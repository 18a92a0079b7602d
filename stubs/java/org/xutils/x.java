// Stand-in for xUtils3's entry class x: only x.view(), the annotation-driven view injector
// (@ContentView layout, @ViewInject fields found by id).
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static final class ViewInjector {

        /** Sets the activity's @ContentView layout, then fills its @ViewInject fields. */
        public void inject(Activity activity) {
            int layout = findLayout(activity.getClass());
            if (layout != 0) {
                activity.setContentView(layout);
            }
            injectFields(activity, activity.getWindow().getDecorView());
        }

        /** Fills the handler's @ViewInject fields from views under the given view. */
        public void inject(Object handler, View view) {
            injectFields(handler, view);
        }

        /** Inflates the handler's @ContentView layout into the container (not attached) and fills its fields; null without a layout. */
        public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
            int layout = findLayout(fragment.getClass());
            if (layout == 0) {
                return null;
            }
            View view = inflater.inflate(layout, container, false);
            injectFields(fragment, view);
            return view;
        }

        private static int findLayout(Class<?> cls) {
            for (Class<?> c = cls; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                ContentView contentView = c.getAnnotation(ContentView.class);
                if (contentView != null) {
                    return contentView.value();
                }
            }
            return 0;
        }

        private static void injectFields(Object handler, View root) {
            if (root == null) {
                return;
            }
            for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    View view = root.findViewById(inject.value());
                    if (view == null) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        private static boolean isFrameworkClass(Class<?> c) {
            String name = c.getName();
            return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
        }
    }
}

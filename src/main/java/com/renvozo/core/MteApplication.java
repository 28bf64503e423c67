/*
 * Process-wide holder for a Context that also loads three native libraries when the class is first
 * used. Each library goes through LibraryLoader if a Context can be found and through
 * System.loadLibrary otherwise, and a failed load is only logged. getInstance creates the
 * singleton and its lock. getContext resolves the Context lazily, and init lets the host set it
 * directly.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.renvozo.core.types.DebugLog;

import app.loader.LibraryLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class MteApplication {
    private static Object mSyncLock;
    private static MteApplication application;
    private static boolean needPrintfError;
    private Context context = null;

    static {
        // Each getInstance here builds the singleton and its lock on first use, and getContext
        // runs while needPrintfError is still false, so a missing Context is not reported during
        // loading.
        try {
            if (getInstance().getContext() != null)
                LibraryLoader.loadLibrary(getInstance().getContext(), "gnustl_shared");
            else
                System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (getInstance().getContext() != null)
                LibraryLoader.loadLibrary(getInstance().getContext(), "c++_shared");
            else
                System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (getInstance().getContext() != null)
                LibraryLoader.loadLibrary(getInstance().getContext(), "MTlabKit");
            else
                System.loadLibrary("MTlabKit");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Set only after the loads, so from here on a getContext that finds no Context prints an
        // error.
        needPrintfError = true;
    }

    public static MteApplication getInstance() {
        try {
            // The unsynchronized check skips locking once the instance exists; newInstance repeats
            // it under the class lock, so two racing threads still end up with one instance.
            if (application == null) {
                application = newInstance();
            }

            return application;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static synchronized MteApplication newInstance() {
        if (application == null) {
            application = new MteApplication();
            // The static block calls getInstance first, so this lock exists before any getContext
            // or init synchronizes on it.
            mSyncLock = new Object();
        }
        return application;
    }

    public Context getContext() {
        // A found Context is cached in the field, so the reflective lookup runs only until one
        // succeeds; a missing class or method, or a failed call, leaves it null without throwing.
        if (context == null) {
            // fall back to the host application's context via reflection
            try {
                Class<?> clazz
                        = Class.forName("com.renvozo.library.application.BaseApplication");
                if (clazz != null) {
                    Method method = clazz.getMethod("getApplication", new Class[]{});
                    if (method != null) {
                        try {
                            Application application
                                    = (Application) method.invoke(null, new Object[]{});
                            if (application != null) {
                                synchronized (mSyncLock) {
                                    context = application.getBaseContext();
                                }
                            }
                        } catch (IllegalAccessException e) {
                        } catch (InvocationTargetException e1) {
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
            } catch (ClassNotFoundException e) {
            }

            if ((context == null) && needPrintfError) {
                DebugLog.printError("ERROR: please setContext for MteApplication.");
            }
        }

        return context;
    }

    /**
     * Writes to the singleton's field rather than to this instance's; a Context set here makes
     * getContext skip the reflective lookup.
     */
    public void init(Context context) {
        synchronized (mSyncLock) {
            application.context = context;
        }
    }
}

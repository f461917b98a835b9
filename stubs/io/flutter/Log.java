/*
 * Stand-in for Flutter's io.flutter.Log (part of the host engine, not served here): hands on to
 * android.util.Log.
 */
package io.flutter;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}

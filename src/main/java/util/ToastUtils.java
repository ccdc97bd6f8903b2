/*
 * Shows a toast through overloads that default to the top of the screen and Toast.LENGTH_LONG,
 * each shorter form passing its default on to the next.
 */
package util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public enum ToastPosition {
        TOP, BOTTOM
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, ToastPosition.TOP);
    }

    public static void showToast(Context context, String message, ToastPosition position) {
        showToast(context, message, position, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, ToastPosition position, int duration) {
        Toast toast = Toast.makeText(context, message, duration);

        // A null position skips setGravity and keeps the system's default toast placement.
        if (position != null) {
            if (position.equals(ToastPosition.TOP)) toast.setGravity(Gravity.TOP, 0, 0);
            if (position.equals(ToastPosition.BOTTOM)) toast.setGravity(Gravity.BOTTOM, 0, 0);
        }
        toast.show();
    }
}

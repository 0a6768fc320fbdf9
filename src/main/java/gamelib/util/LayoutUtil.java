package gamelib.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Resources looked up by name in the app's package, for code that has no R of its own.
 */
public class LayoutUtil {
    public static int getLayoutResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}

package black.light.icons.ddt.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

public class IconUtil {

    /**
     * Answers an icon-pick intent: the icon as a bitmap and as a shortcut icon resource.
     */
    public static void sendIcon(Activity activity, int resId) {
        Intent intent = new Intent();
        intent.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), resId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, resId));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

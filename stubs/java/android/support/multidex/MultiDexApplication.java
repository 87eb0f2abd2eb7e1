// Small replacement for the support library's MultiDexApplication, over the framework.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

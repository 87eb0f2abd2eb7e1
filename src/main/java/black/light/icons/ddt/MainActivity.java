/*
 * The activity is the app's main screen. It hosts one fragment at a time in the content frame and
 * switches between them from a navigation drawer whose items carry ids 100 to 604. The current
 * drawer id is kept in selectedId, and the action-bar title decides how a back press unwinds.
 * handleBackStack pops the added fragment and resets the selection to home (100), and addFragment
 * pops any existing back-stack entry before adding, so normally one entry sits above the home
 * fragment. Incoming wallpaper and icon-pick intents swap the content, often after a delay, and
 * set the static pickerMode flags in WallpaperState and IconState, which later icon callbacks
 * read. Unless "pro_version" is purchased, three MoPub interstitials are loaded on creation and
 * destroyed on teardown.
 */
package black.light.icons.ddt;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import black.light.icons.ddt.core.icon.IconDatabaseManager;
import black.light.icons.ddt.core.icon.IconState;
import black.light.icons.ddt.core.icon.IconUtil;
import black.light.icons.ddt.core.wallpaper.NetworkUtil;
import black.light.icons.ddt.core.wallpaper.WallpaperCache;
import black.light.icons.ddt.core.wallpaper.WallpaperItem;
import black.light.icons.ddt.core.wallpaper.WallpaperState;
import black.light.icons.ddt.dialog.IconDialog;
import black.light.icons.ddt.fragment.ContactFragment;
import black.light.icons.ddt.fragment.HomeFragment;
import black.light.icons.ddt.fragment.IconRequestFragment;
import black.light.icons.ddt.fragment.IconRequestListener;
import black.light.icons.ddt.fragment.IconSelectListener;
import black.light.icons.ddt.fragment.IconsFragment;
import black.light.icons.ddt.fragment.LauncherAltFragment;
import black.light.icons.ddt.fragment.LauncherFragment;
import black.light.icons.ddt.fragment.LoadingFragment;
import black.light.icons.ddt.fragment.PlaceholderFragment;
import black.light.icons.ddt.fragment.RetryFragment;
import black.light.icons.ddt.fragment.WallpaperFragment;
import black.light.icons.ddt.util.SdkUtil;
import black.light.icons.ddt.util.ThemeUtil;
import black.light.icons.ddt.util.iab.BillingActivity;

import com.crashlytics.android.Crashlytics;
import com.mikepenz.materialdrawer.a_2;
import com.mikepenz.materialdrawer.b_2;
import com.mikepenz.materialdrawer.c.f;
import com.mikepenz.materialdrawer.c.i;
import com.mikepenz.materialdrawer.c.j;
import com.mikepenz.materialdrawer.c.k;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d_2;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;

/**
 * The drawer delivers clicks through the a(View, item) override. Icon grids and the request screen
 * call back through onIconChosen and showIconDialog, and all three interstitials report to the
 * same listener methods here.
 */
public class MainActivity extends BillingActivity implements IconSelectListener, IconRequestListener, c_2.a, MoPubInterstitial.InterstitialAdListener {

    LayoutTransition layoutTransition;
    CoordinatorLayout mainContent;
    public c_2 drawer;
    public AppBarLayout appBar;
    FloatingActionButton fab;
    public android.support.v7.app.a actionBar;
    public TabLayout tabs;
    /**
     * True while the app bar's vertical offset is negative, that is, while it is partly scrolled
     * away. Only the offset listener in onCreate writes it, and the navigation code reads it to
     * decide whether to re-expand the bar.
     */
    Boolean collapsed;
    private ProgressBar progressSpinner;
    private final String tag = "MainActivity";
    /**
     * Taken from the activity when the object is built. addFragment and replaceFragment fetch the
     * manager again from super, but both refer to the same activity's manager.
     */
    public FragmentManager fragmentManager = getFragmentManager();
    /**
     * Bundle key under which selectedWallpaper is saved and then read back in onCreate.
     */
    private final String cacheKey = "list_cache";
    private Handler handler = new Handler();
    public MoPubInterstitial applyAd;
    public MoPubInterstitial iconsAd;
    public MoPubInterstitial requestAd;
    public ArrayList<WallpaperItem> wallpapers;
    private Handler delayHandler = new Handler();
    /**
     * Static, so the value is shared across instances and survives recreation. It is set to the
     * first cached WallpaperItem whenever the wallpaper screen is built.
     */
    public static WallpaperItem selectedWallpaper;
    /**
     * Assigned in onCreate and used as the context for the connectivity check and the
     * no-connection dialog.
     */
    public static Activity currentActivity;
    /**
     * Id of the drawer item last chosen, where 100 is home. It is saved and restored under
     * stateSelectedKey, and the back-stack code resets it to 100.
     */
    Long selectedId = 100L;
    /**
     * Set when the user leaves the icons item (400) from the drawer. The next addFragment then
     * takes its delayed path, which removes the tabs view before swapping fragments, and clears
     * the flag.
     */
    Boolean tabHidden = false;
    private String stateSelectedKey = "state_selected";
    private String stateSelectedTitleKey = "state_selected_title";
    private a_2 drawerResult;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_frame);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        actionBar = d().a();
        if (actionBar != null) {
            actionBar.e();
            actionBar.a(true);
        }

        /*KitKat compatibility*/
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            com.b.a.a tintManager = new com.b.a.a(this);
            tintManager.a();
            tintManager.b();
        }

        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);
        fab = (FloatingActionButton) findViewById(R.id.fab_contact);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        tabs = (TabLayout) findViewById(R.id.tabs);

        // AppBarLayout reports an offset of 0 when fully expanded and a negative value while
        // collapsing. For example, -40 gives collapsed = true and 0 gives false.
        AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                collapsed = verticalOffset < 0;
            }
        };

        appBar.addOnOffsetChangedListener(appBarListener);

        // The same transition object is reused. addFragment sets its CHANGE_DISAPPEARING start
        // delay to 250 ms and handleBackStack sets it to 550 ms, each just before the tabs view is
        // removed from the app bar.
        layoutTransition = new LayoutTransition();
        appBar.setLayoutTransition(layoutTransition);

        currentActivity = this;

        j profile = new j()
                .a(getString(R.string.app_name))
                .m();

        drawerResult = new b_2()
                .a(this)
                .a()
                .b()
                .c()
                .a(savedInstanceState)
                .a(profile)
                .e()
                .d()
                .f();

        // Theme mode 0 picks the light drawer icon colour, and any other mode picks the dark one.
        // The choice is applied to every drawer item below.
        int MenuColor = (ThemeUtil.getThemeMode(this) == 0) ? R.color.icon_drawer_light : R.color.icon_drawer_dark;

        // The numbers 100 through 604 given to the items are the ids the click handler compares
        // against. Ids 100 to 500 open content screens, and 601 to 604 run actions or open the
        // social screen or settings. A divider separates the two groups.
        drawer = new d_2()
                .a((Activity) this)
                .a(toolbar)
                .b()
                .a()
                .a(drawerResult)
                .a(new i().b(R.string.drawer_home).a(R.drawable.app_ic_drawer_home).c(MenuColor).p_().a(100).d(true),
                        new i().b(R.string.drawer_launcher).a(R.drawable.app_ic_drawer_apply).c(MenuColor).p_().a(200).d(true),
                        new i().b(R.string.drawer_wallpaper).a(R.drawable.app_ic_drawer_wallpaper).c(MenuColor).p_().a(300).d(true),
                        new i().b(R.string.drawer_icons).a(R.drawable.app_ic_drawer_icons).c(MenuColor).p_().a(400).d(true),
                        new i().b(R.string.drawer_request).a(R.drawable.app_ic_drawer_request).c(MenuColor).p_().a(500).d(true),
                        new f(),
                        new k().b(R.string.drawer_rate).a(R.drawable.app_ic_drawer_rate).c(MenuColor).p_().a(601).d(false),
                        new k().b(R.string.drawer_share).a(R.drawable.app_ic_drawer_share).c(MenuColor).p_().a(602).d(false),
                        new k().b(R.string.drawer_social).a(R.drawable.app_ic_drawer_social).c(MenuColor).p_().a(603).d(true),
                        new k().b(R.string.drawer_settings).a(R.drawable.app_ic_drawer_settings).c(MenuColor).p_().a(604).d(false))
                .a(new c_2.c() {
                })
                .a((c_2.a) this)
                .a(savedInstanceState)
                .g()
                .h();


        // On first creation the home fragment is put in with replace and no back-stack entry, so
        // it stays as the base under every added fragment. On recreation the framework restores
        // the fragments, and only the static wallpaper is read back here.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, new HomeFragment(), "home")
                    .commit();
            actionBar.a(getString(R.string.drawer_home));
            updateTitle(getString(R.string.drawer_home));
        } else {
            selectedWallpaper = (WallpaperItem) savedInstanceState.get(cacheKey);
        }

        // A launching intent with the extra LICENSED set to 1 shows a toast. A missing extra
        // defaults to 0 and shows nothing.
        if (getIntent().getIntExtra("LICENSED", 0) == 1) {
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }

        // The launching intent goes through the same handling as later ones delivered to
        // onNewIntent, so a picker launch opens the right screen directly.
        handleIntent(getIntent());

        // The ad fields stay null for pro users. This is why onDestroy and onIconChosen check them
        // for null before use.
        if (!ThemeApp.iconManager.isPurchased("pro_version")) {
            applyAd = new MoPubInterstitial(this, getString(R.string.ad_apply));
            applyAd.setInterstitialAdListener(this);
            applyAd.load();

            iconsAd = new MoPubInterstitial(this, getString(R.string.ad_icons));
            iconsAd.setInterstitialAdListener(this);
            iconsAd.load();

            requestAd = new MoPubInterstitial(this, getString(R.string.ad_request));
            requestAd.setInterstitialAdListener(this);
            requestAd.load();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Set screen name.
        Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a("&cd", "MainActivity");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The wallpaper is written only when present. On restore, onCreate then reads null for the
        // missing key.
        if (selectedWallpaper != null)
            outState.putSerializable(cacheKey, selectedWallpaper);

        // The drawer's own state goes into the bundle that drawer.a returns. The selection id and
        // title are added to that returned bundle before the superclass saves it.
        outState = drawer.a(outState);
        outState.putLong(stateSelectedKey, selectedId);
        // String.valueOf turns the current action-bar title into the string that
        // onRestoreInstanceState puts back. Because handleBackStack matches on that title,
        // restoring it also restores how back will behave.
        outState.putString(stateSelectedTitleKey, String.valueOf(actionBar.a()));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If the key is missing, the title falls back to "Home" and the id to 100.
        actionBar.a(savedInstanceState.getString(stateSelectedTitleKey, "Home"));
        updateTitle(savedInstanceState.getString(stateSelectedTitleKey, "Home"));
        selectedId = savedInstanceState.getLong(stateSelectedKey, 100);
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);

        // On Lollipop and newer the re-enter transition is held until
        // startPostponedEnterTransition is called on this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // The same purchase check as in onCreate guards the teardown. Each ad is destroyed and its
        // field cleared so the reference is dropped.
        if (!ThemeApp.iconManager.isPurchased("pro_version")) {

            if (applyAd != null) {
                applyAd.destroy();
                applyAd = null;
            }
            if (iconsAd != null) {
                iconsAd.destroy();
                iconsAd = null;
            }
            if (requestAd != null) {
                requestAd.destroy();
                requestAd = null;
            }

        }

        super.onDestroy();
    }

    /**
     * Returns true only when the click re-selects the current item with an id below 500. In every
     * other case it updates selectedId, performs the item's action and returns false.
     */
    @Override
    public final boolean a(View view, com.mikepenz.materialdrawer.c.a.a drawerItem) {

        boolean handled = false;

        // Example: while on home (100), clicking home again only calls drawer.c(). While on
        // request (500), clicking it again fails the second test, so a new request fragment is
        // added. Both operands of & are always evaluated.
        if (selectedId == drawerItem.c() & selectedId < 500) {

            drawer.c();
            handled = true;

        } else {

            // Leaving the icons screen for another item marks the tabs for removal in addFragment.
            if (selectedId == 400) tabHidden = true;

            // Selected Drawer Item ID
            selectedId = drawerItem.c();

            if (drawerItem.c() == 100) {
                // Home reuses the back-press logic, keyed on the current title, to pop back to the
                // base fragment. The returned flag is ignored here.
                handleBackStack(actionBar.a().toString());
            } else if (drawerItem.c() == 200) {
                // The integer resource apply_simple set to 1 chooses the alternative launcher
                // screen, tagged "launcher_alt". Any other value chooses "launcher", which is the
                // tag onInterstitialDismissed looks up.
                if (getResources().getInteger(R.integer.apply_simple) == 1) {
                    addFragment(new LauncherAltFragment(), "launcher_alt", getString(R.string.drawer_launcher));
                } else {
                    addFragment(new LauncherFragment(), "launcher", getString(R.string.drawer_launcher));
                }
            } else if (drawerItem.c() == 300) {

                // Wallpapers need a connection. With no cached list a retry screen is shown.
                // Otherwise the first wallpaper's items are passed under "WallpaperFrag_data",
                // which assumes the cached list holds at least one entry.
                if (!NetworkUtil.isConnected(currentActivity)) {
                    showNoConnectionDialog();
                } else {
                    if (WallpaperCache.wallpapers == null) {
                        addFragment(new RetryFragment(), "retry", getString(R.string.retry));
                    } else {
                        Fragment wallpaperFragment = new WallpaperFragment();
                        Bundle data = new Bundle();
                        wallpapers = WallpaperCache.wallpapers;
                        selectedWallpaper = wallpapers.get(0);
                        data.putSerializable("WallpaperFrag_data", selectedWallpaper.items);
                        wallpaperFragment.setArguments(data);
                        addFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                    }
                }

            } else if (drawerItem.c() == 400) {
                // If icons are not yet loaded, a placeholder is added first. IconsFragment is
                // added 2000 ms later, and that second addFragment pops the placeholder's
                // back-stack entry.
                if (!IconState.loaded) {
                    addFragment(new PlaceholderFragment(), "loading", "Loading");
                    delayHandler.postDelayed(new Runnable() {

                        @Override
                        public final void run() {
                            addFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                        }
                    }, 2000);

                } else
                    addFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));

            } else if (drawerItem.c() == 500) {
                addFragment(new IconRequestFragment(), "icon_request", getString(R.string.drawer_request));
            } else if (drawerItem.c() == 601) {
                // If no app can open the store link, a Snackbar is shown instead of letting
                // ActivityNotFoundException escape.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
            } else if (drawerItem.c() == 602) {
                // The share text joins the app name with the store link built from this package's
                // name, and a chooser lets the user pick the target.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); //add optional subject
                share.putExtra(Intent.EXTRA_TEXT, "Check out " + getString(R.string.app_name) + " on Google Play Store" + " https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share to..."));
            } else if (drawerItem.c() == 603) {
                addFragment(new ContactFragment(), "contact", getString(R.string.drawer_social));
            } else if (drawerItem.c() == 604) {
                // From Lollipop on, settings opens with a scene transition animation. Older
                // versions start it plainly.
                if (SdkUtil.isLollipop()) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent, options.toBundle());
                } else {
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent);
                }
            }
        }

        return handled;

    }

    /**
     * Returns true only when the back stack is empty and the title is none of request, social or
     * icons, which tells onBackPressed to let the superclass handle back. Every branch that pops
     * resets the selection to 100 and the title to home. The title comparisons are
     * case-insensitive against the localized drawer strings.
     */
    private Boolean handleBackStack(String title) {
        Boolean handled = false;

        // For request and social, the pop and reset run 250 ms later, and the app bar is expanded
        // with animation a further 200 ms after that if it was collapsed. The method returns false
        // at once, before the pop happens. A pop that fails because the state has been saved by
        // then is logged, and nothing is reset.
        if (title.equalsIgnoreCase(getString(R.string.drawer_request))) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        fragmentManager.popBackStack();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        return;
                    }
                    selectedId = 100L;
                    drawer.a(100, false);
                    actionBar.a(getString(R.string.drawer_home));
                    if (collapsed) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                appBar.setExpanded(true, true);
                            }
                        }, 200);
                    }
                }
            }, 250);

        } else if (title.equalsIgnoreCase(getString(R.string.drawer_social))) {
            // The contact button is hidden right away, before the delayed pop.
            fab.hide();

            delayHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        fragmentManager.popBackStack();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        return;
                    }
                    selectedId = 100L;
                    drawer.a(100, false);
                    actionBar.a(getString(R.string.drawer_home));
                    if (collapsed) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                appBar.setExpanded(true, true);
                            }
                        }, 200);
                    }
                }
            }, 250);

        } else if (title.equalsIgnoreCase(getString(R.string.drawer_icons))) {

            // For icons the pop is immediate and the tabs view is removed with a 550 ms
            // disappearing delay. The bar is expanded without animation (false), and tabHidden is
            // cleared because the tabs are already gone.
            fragmentManager.popBackStack();
            selectedId = 100L;
            drawer.a(100, false);
            actionBar.a(getString(R.string.drawer_home));
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 550);
            appBar.removeView(tabs);

            if (collapsed) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        appBar.setExpanded(true, false);
                    }
                }, 200);
            }

            tabHidden = false;

        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            selectedId = 100L;
            drawer.a(100, false);
            actionBar.a(getString(R.string.drawer_home));
            if (collapsed) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        appBar.setExpanded(true, true);
                    }
                }, 200);
            }
        } else {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // When drawer.d() reports true, drawer.c() takes the press and the back stack is left
        // alone.
        if (drawer.d()) {
            drawer.c();
        } else {
            if (handleBackStack(actionBar.a().toString())) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Adds the fragment on top of the home fragment with a back-stack entry named by fragTag, and
     * updates the title and the contact button. Any existing entry is popped first. Pops and
     * commits queued on the same manager run in order, so the old fragment leaves before the new
     * one appears.
     */
    public final void addFragment(Fragment fragment, String fragTag, final String title) {
        final FragmentManager fm = super.getFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        // The same slide-left animators are used for enter, exit and both pop directions.
        transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit);

        // Normal path: the bar is re-expanded if collapsed, the old entry is popped, and the
        // transaction is committed at once. Pop and commit failures such as IllegalStateException
        // after state has been saved are logged to Crashlytics instead of thrown, and the title is
        // only set when the commit went through.
        if (!tabHidden) {

            if (collapsed) {
                appBar.setExpanded(true, true);
            }

            try {
                if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            transaction.add(R.id.content_frame, fragment, fragTag);
            transaction.addToBackStack(fragTag);

            try {
                transaction.commit();
                updateTitle(title);
                actionBar.a(title);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else {
            // Tabs path: the tabs view is removed with a 250 ms disappearing delay. The pop and
            // the commit are both posted 750 ms later, the pop first, so they run in that order.
            // The title changes only when the delayed commit runs, and tabHidden is cleared
            // immediately. Once the state is saved both throw; that is logged and the content stays.
            if (collapsed) {
                appBar.setExpanded(true, true);
            }
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 250);
            appBar.removeView(tabs);

            if (fm.getBackStackEntryCount() > 0) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            fm.popBackStack();
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                }, 750);
            }

            transaction.add(R.id.content_frame, fragment, fragTag);
            transaction.addToBackStack(fragTag);

            delayHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        transaction.commit();
                        updateTitle(title);
                        actionBar.a(title);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }, 750);
            tabHidden = false;
        }
    }

    /**
     * Swaps the content with no back-stack entry, which the intent handlers use. A later back
     * press then goes through handleBackStack with whatever entries already exist. Commit
     * exceptions are swallowed, and the title is only set when the commit went through.
     */
    public final void replaceFragment(Fragment fragment, String fragTag, String title) {

        FragmentTransaction transaction = super.getFragmentManager().beginTransaction();

        transaction.replace(R.id.content_frame, fragment, fragTag);

        try {
            transaction.commit();
            actionBar.a(title);
            updateTitle(title);
        } catch (Exception e) {
        }

    }

    /**
     * The retry screen's button fetches the manifest again. A set-wallpaper launch takes its own
     * path once more; otherwise the cache is checked 3000 ms later, as that path does, and a
     * manifest that has come replaces the retry screen by the drawer's wallpaper row, which the
     * selection would else only close.
     */
    public final void retryWallpapers() {
        ThemeApp.loadWallpaperManifest();
        if (Intent.ACTION_SET_WALLPAPER.equals(getIntent().getAction())) {
            handleIntent(getIntent());
            return;
        }
        handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                if (WallpaperCache.wallpapers != null && fragmentManager.findFragmentByTag("retry") != null) {
                    selectedId = 100L;
                    drawer.a(300, true);
                }
            }

        }, 3000);
    }

    private void updateTitle(String title) {

        // Whatever the title, the only effect is fab.hide(), so every navigation through
        // addFragment or replaceFragment hides the contact button.
        fab.hide();

    }

    private void showNoConnectionDialog() {
        // Built on currentActivity, with the theme chosen by getDialogTheme. The single button
        // only dismisses the dialog.
        new com.afollestad.materialdialogs.f.a(currentActivity)
                .a(getString(R.string.noconnection))
                .b(getString(R.string.noconnection_msg))
                .b(R.string.okay)
                .a(new com.afollestad.materialdialogs.f.b() {
                    @Override
                    public final void b(com.afollestad.materialdialogs.f dialog) {
                        dialog.dismiss();
                    }
                })
                .e(getDialogTheme())
                .d()
                .show();
    }

    private int getDialogTheme(){
        // Theme mode 0 selects com.afollestad.materialdialogs.i.a, and any other mode selects i.b.
        return ThemeUtil.getThemeMode(this) == 0 ? com.afollestad.materialdialogs.i.a : com.afollestad.materialdialogs.i.b;
    }

    /**
     * Only the id "pro_version", matched case-insensitively, starts a purchase, and only when
     * billingHelper exists and reports setupDone. Results go to purchaseFinishedListener with an
     * empty payload.
     */
    public final void onPurchaseRequested(String ID) {
        if (ID.equalsIgnoreCase("pro_version")) {
            if (billingHelper != null && billingHelper.setupDone) {
                String payload = "";
                if (!"pro_version".isEmpty()) {
                    billingHelper.launchPurchaseFlow(this, "pro_version", "inapp", purchaseFinishedListener, payload);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the launching intent after this
        // runs.
        handleIntent(intent);
    }

    /**
     * Three independent checks run in order: an ACTION_VIEW search result, the set-wallpaper
     * action, and the icon-pick actions. Only the search-result branch uses the intent's data URI.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The URI is queried for its suggestion row. SUGGEST_COLUMN_ICON_1 holds an icon
            // resource id and SUGGEST_COLUMN_TEXT_1 holds its name.
            Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
            // In picker mode the resource id from the first row goes straight back through
            // IconUtil.sendIcon. A null cursor makes this a no-op.
            if (IconState.pickerMode) {
                if (cursor != null) {
                    cursor.moveToFirst();

                    int index = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1);
                    Integer iconResId = cursor.getInt(index);

                    IconState.pickerMode = false;
                    IconUtil.sendIcon(this, iconResId);
                }
            } else {
                int index;
                Integer icon;
                String name;
                // Outside picker mode, a null cursor, a missing column or an unreadable row throws
                // inside the try. The catch turns that into an "icon not found" Snackbar instead
                // of a crash.
                try {
                    index = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1);
                    icon = cursor.getInt(index);
                    name = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));

                    IconDialog iconDialog;
                    // Theme mode 0 passes false to IconDialog.newInstance, and any other mode
                    // passes true.
                    if (ThemeUtil.getThemeMode(this) == 0) {
                        iconDialog = IconDialog.newInstance(false, name, icon);
                    } else {
                        iconDialog = IconDialog.newInstance(true, name, icon);
                    }

                    iconDialog.show(getFragmentManager(), "icon_dialog");
                } catch (Exception ex) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.icon_dialog_not_found), Snackbar.LENGTH_LONG).show();
                }
            }

        }

        // Cleared on every intent, so only the set-wallpaper path below turns wallpaper picker
        // mode on again, and only once its delayed task runs.
        WallpaperState.pickerMode = false;

        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            if (!NetworkUtil.isConnected(this)) {
                showNoConnectionDialog();
            } else {
                // A loading screen is shown and the cache is checked 3000 ms later. A list that is
                // still null at that point hides the spinner and shows the retry screen. Otherwise
                // the first wallpaper's items open in picker mode.
                replaceFragment(new LoadingFragment(), "loading", "Loading");
                handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        if (WallpaperCache.wallpapers == null) {
                            progressSpinner.setVisibility(View.INVISIBLE);
                            replaceFragment(new RetryFragment(), "retry", getString(R.string.retry));
                        } else {
                            WallpaperState.pickerMode = true;
                            Fragment wallpaperFragment = new WallpaperFragment();
                            Bundle data = new Bundle();
                            wallpapers = WallpaperCache.wallpapers;
                            selectedWallpaper = wallpapers.get(0);
                            data.putSerializable("WallpaperFrag_data", selectedWallpaper.items);
                            wallpaperFragment.setArguments(data);
                            replaceFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                        }
                    }

                }, 3000);
            }
        }

        // Generic get-content and pick actions, plus the two launcher icon-pick actions, open the
        // icon grid in picker mode. If icons are already loaded, the grid appears after a 3000 ms
        // loading screen and pickerMode is set only then. If they are not loaded, both happen at
        // once.
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT) || action.equalsIgnoreCase(Intent.ACTION_PICK) || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON") || action.equalsIgnoreCase("com.novalauncher.THEME"))) {
            if (IconState.loaded) {
                replaceFragment(new LoadingFragment(), "loading", "Loading");
                handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                        IconState.pickerMode = true;
                    }

                }, 3000);
            } else {
                replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                IconState.pickerMode = true;
            }

        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The home button goes to drawer.b(). Every other item is left to the superclass.
                drawer.b();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);

                break;
        }

        return result;
    }


    @Override
    public final void onIconChosen(int id) {

        // pickerMode is cleared before sending, so one pick returns a single icon and later taps
        // show the detail dialog instead.
        if (IconState.pickerMode) {
            IconState.pickerMode = false;
            IconUtil.sendIcon(this, id);
        } else {
            Cursor cursor = IconDatabaseManager.getIcon(id);
            try {
                // The name comes from the SUGGEST_COLUMN_TEXT_1 column. It labels an analytics
                // "UX" / "View Icon" event and fills the dialog's text, and the image is set from
                // the resource id itself.
                String name = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));

                Analytics.getInstance().getTracker(Analytics.TrackerName.APP)
                        .a(new com.google.android.gms.analytics.f.a("UX", "View Icon").a(name).a());

                // Show the chosen icon with its name
                com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.f.a(this)
                        .d(R.layout.dialog_icon)
                        .e(getDialogTheme())
                        .b(R.string.close)
                        .a(new com.afollestad.materialdialogs.f.b() {
                            @Override
                            public final void b(com.afollestad.materialdialogs.f dialog) {
                                dialog.dismiss();
                            }
                        })
                        .d();
                View dialogView = dialog.f();
                TextView tvIconName = (TextView) dialogView.findViewById(R.id.icon_name);
                ImageView ivIcon = (ImageView) dialogView.findViewById(R.id.icon);
                tvIconName.setText(name);
                ivIcon.setImageResource(id);
                dialog.show();
            } catch (Exception e) {
                // Any failure in the lookup or dialog setup shows the same "not found" Snackbar
                // used by handleIntent.
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                Snackbar.make(rootView, R.string.icon_dialog_not_found, Snackbar.LENGTH_LONG).show();

            } finally {
                cursor.close();
            }
        }
        // After either path, the icons interstitial is reloaded if it is not ready. The null check
        // skips this for pro users.
        if (iconsAd != null) {
            if (!iconsAd.isReady()) {
                iconsAd.load();
            }
        }
    }

    @Override
    public final void showIconDialog(int id) {
        // Forwards the id to the request screen, found by the "icon_request" tag that the drawer's
        // request item gives it. Nothing happens if that screen is not attached.
        IconRequestFragment requestFragment = (IconRequestFragment) fragmentManager.findFragmentByTag("icon_request");
        if (requestFragment != null) {
            requestFragment.selectIcon(id);
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Any of the three interstitials closing notifies the fragment tagged "launcher" if it is
        // attached. The alternative launcher screen, tagged "launcher_alt", is not looked up.
        LauncherFragment fragment = (LauncherFragment) fragmentManager.findFragmentByTag("launcher");
        if (fragment != null) {
            fragment.onAdClosed();
        }

    }
}

/*
 * Shows one wallpaper full screen from the URL in its intent. The user can save the original file,
 * or size the image for this screen and pass it to the crop screen to apply it. onCreate starts
 * one image load. Its success callback stores the bitmap, picks a target width and height from
 * screen size and density, and builds wallpaperBitmap, which the apply path later writes out. Save
 * and apply both check the storage permission on API 23 and up. For users without the
 * "pro_version" purchase they may first show an interstitial ad, whose dismissal resumes the
 * chosen action through saveAfterAd.
 */
package black.light.icons.ddt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import black.light.icons.ddt.core.wallpaper.AspectRatioConfig;
import black.light.icons.ddt.core.wallpaper.NetworkUtil;
import black.light.icons.ddt.core.wallpaper.WallpaperInfo;
import black.light.icons.ddt.core.wallpaper.crop.CropImageActivity;
import black.light.icons.ddt.core.wallpaper.crop.CropIntentBuilder;
import black.light.icons.ddt.core.wallpaper.scale.ScaleConfig;
import black.light.icons.ddt.util.DimenUtil;
import black.light.icons.ddt.util.DisplayUtil;
import black.light.icons.ddt.util.ThemeUtil;

import com.a.a.b.d_2;
import com.a.a.b.f.c;
import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;
import com.crashlytics.android.Crashlytics;
import com.daimajia.a.a.b_2;
import com.daimajia.a.a.c_2;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.support.design.widget.Snackbar.LENGTH_LONG;
import static android.support.design.widget.Snackbar.LENGTH_SHORT;

/**
 * Implements the interstitial listener so that onInterstitialDismissed can run the save or apply
 * that was held back while the ad was showing.
 */
public class WallpaperFullActivity extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener {

    /**
     * The bitmap as loaded from the URL, kept so that the sized copy can be derived from it.
     */
    Bitmap sourceBitmap;
    /**
     * The copy sized for this screen, which ApplyWallpaperTask compresses to PNG. In the max tier
     * and the fallback it is the same object as sourceBitmap. It stays null until the image has
     * loaded.
     */
    Bitmap wallpaperBitmap;
    public PhotoView wallpaperImage;
    FloatingActionMenu actionMenu;
    /**
     * Created only for users without the "pro_version" purchase, so every use tests that purchase
     * first. onDestroy sets it back to null.
     */
    public MoPubInterstitial interstitialAd;
    private WallpaperInfo wallpaperData;
    /**
     * True when the action waiting behind the ad is a save, false when it is an apply;
     * onInterstitialDismissed reads it.
     */
    Boolean saveAfterAd = false;
    /**
     * Width and height of the chosen size tier, copied into AspectRatioConfig when the apply file
     * is written so that the crop screen gets the same ratio.
     */
    int targetHeight, targetWidth;
    f progressDialog;
    /**
     * True only while progressDialog is showing for a download. It guards every use of
     * progressDialog in the load and progress callbacks, because that dialog is built only when
     * the image was not in the disk cache.
     */
    Boolean downloading = false;
    /**
     * Both the saved file and the apply files are written into this folder, named after the
     * wallpaper plus ".png".
     */
    private File saveFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is external storage, then three folder names read from resources. The folders
        // are created later, and only when a file is written.
        saveFolder = new File(Environment.getExternalStorageDirectory(), super.getResources().getString(R.string.main_external_storage_folder)
                + "/" + super.getResources().getString(R.string.theme_external_storage_folder) + "/" + super.getResources().getString(R.string.wallpaper_external_storage_folder));
        setContentView(R.layout.activity_wallpaper_full);
        actionMenu = (FloatingActionMenu) findViewById(R.id.fab_main);
        FloatingActionButton ApplyButton = (FloatingActionButton) findViewById(R.id.fab_apply);
        // Request code 3 marks an apply request, and onRequestPermissionsResult repeats this same
        // branch once access is granted.
        ApplyButton.setOnClickListener(view -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // We have permission, go ahead and apply
                    if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                        interstitialAd.show();
                        // False sends onInterstitialDismissed to the apply task instead of the
                        // save.
                        saveAfterAd = false;
                    } else {
                        new ApplyWallpaperTask().execute();
                    }
                }
            } else {
                // Lollipop or lower, we can just apply
                if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                    interstitialAd.show();
                    saveAfterAd = false;
                } else {
                    new ApplyWallpaperTask().execute();
                }
            }
        });
        FloatingActionButton SaveButton = (FloatingActionButton) findViewById(R.id.fab_save);
        // Mirrors the apply button, but with request code 2 and saveAfterAd true, and it ends in
        // saveWallpaper instead of the apply task.
        SaveButton.setOnClickListener(v -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    // We have permission, go ahead and save
                    if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                        interstitialAd.show();
                        saveAfterAd = true;
                    } else {
                        saveWallpaper();
                    }
                }
            } else {
                // Lollipop or lower, we can just save
                if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                    interstitialAd.show();
                    saveAfterAd = true;
                } else {
                    saveWallpaper();
                }
            }
        });
        FloatingActionButton BackButton = (FloatingActionButton) findViewById(R.id.fab_back);
        BackButton.setOnClickListener(view -> finish());
        // CENTER_CROP fills the whole view with the image, cutting whichever side overflows.
        wallpaperImage = (PhotoView) findViewById(R.id.wp_image);
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //IntentExtras
        wallpaperData = (WallpaperInfo) getIntent().getSerializableExtra("wallpaper_activity_data");
        // The extra supplies the url and name that every load, save and apply path reads.
        assert wallpaperData != null;

        //Inits
        if (!ThemeApp.iconManager.isPurchased("pro_version")) {
            //MoPub Ad
            interstitialAd = new MoPubInterstitial(this, getString(R.string.ad_walls));
            // The activity itself receives the ad events. The ad is loaded now so that it may be
            // ready by the time a button is pressed.
            interstitialAd.setInterstitialAdListener(this);
            interstitialAd.load();
        }

        // With no connection no load is started. The dialog's button logs a "No Connection" event
        // and closes the activity.
        if (!NetworkUtil.isConnected(this)) {
            new f.a(this)
                    .a(getString(R.string.noconnection))
                    .b(getString(R.string.noconnection_msg))
                    .b(R.string.okay)
                    .a(new f.b() {
                        @Override
                        public void b(@NonNull f dialog) {
                            Analytics.getInstance().getTracker(Analytics.TrackerName.APP)
                                    .a(new com.google.android.gms.analytics.f.a("Event", "open")
                                            .a("No Connection")
                                            .a());
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .e(getDialogTheme())
                    .d()
                    .show();
        } else {
            d_2 imageLoader = d_2.a();
            // Callbacks for the single load request at the end of onCreate. The String callback
            // decides whether a progress dialog is needed, and the bitmap callback builds the
            // wallpaper.
            c imageListener = new c() {
                @Override
                public void a(String imageUri) {
                    // If a file for this URI is already in the disk cache, no progress dialog is
                    // built and downloading stays false.
                    File cachedFile = d_2.a().e().a(imageUri);
                    File cachedImage = cachedFile != null && cachedFile.exists() ? cachedFile : null;
                    if (cachedImage == null) {
                        downloading = true;
                        // Its cancel action dismisses the dialog and closes the activity.
                        progressDialog = new f.a(WallpaperFullActivity.this)
                                .a(R.string.wallpaper_dialog_downloading)
                                .c(R.string.cancel)
                                .d(R.layout.dialog_loading_full)
                                .a(new f.b() {
                                    @Override
                                    public void a(@NonNull f dialog) {
                                        super.a(dialog);
                                        dialog.dismiss();
                                        imageLoader.a(wallpaperImage);
                                        finish();
                                    }
                                })
                                .c()
                                .e(getDialogTheme())
                                .d();

                        // The bar starts at zero, and progressListener fills it in as bytes
                        // arrive.
                        ProgressBar progress = (ProgressBar) progressDialog.f().findViewById(R.id.progressHorizontal);
                        progress.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void a(com.a.a.b.a.b failReason) {
                    // Nothing to preview, apply or save: say so and close, as cancelling does.
                    if (downloading) {
                        progressDialog.dismiss();
                        downloading = false;
                    }
                    Toast.makeText(WallpaperFullActivity.this, R.string.wallpaper_download_error, Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void a(View view, final Bitmap loadedImage) {
                    // Clearing downloading here also stops any later progress callback from
                    // touching the dismissed dialog.
                    if (downloading) {
                        progressDialog.dismiss();
                        downloading = false;
                    }

                    //Generate palette and tint the buttons
                    android.support.v7.d.b.a(loadedImage, new android.support.v7.d.b.c() {
                        @Override
                        public void a(android.support.v7.d.b palette) {
                            // A null swatch leaves all three buttons at their theme colour.
                            android.support.v7.d.b.d vibrantSwatch = palette.a();
                            if (vibrantSwatch != null) {
                                ApplyButton.setColorNormal(vibrantSwatch.a);
                                BackButton.setColorNormal(vibrantSwatch.a);
                                SaveButton.setColorNormal(vibrantSwatch.a);
                            }
                        }
                    });

                    //Prep Data
                    int maxWidth = getResources().getInteger(R.integer.wall_max_width);
                    int maxHeight = getResources().getInteger(R.integer.wall_max_height);
                    int largeWidth = getResources().getInteger(R.integer.wall_large_width);
                    int largeHeight = getResources().getInteger(R.integer.wall_large_height);
                    int mediumWidth = getResources().getInteger(R.integer.wall_medium_width);
                    int mediumHeight = getResources().getInteger(R.integer.wall_medium_height);
                    int smallWidth = getResources().getInteger(R.integer.wall_small_width);
                    int smallHeight = getResources().getInteger(R.integer.wall_small_height);
                    // Stored before the tier choice because the max tier and the fallback reuse
                    // this same object as wallpaperBitmap.
                    sourceBitmap = loadedImage;

                    //Create wallpaper, sized by screen size and density
                    if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("small") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {
                        targetHeight = smallHeight;
                        targetWidth = smallWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, smallWidth, smallHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {
                        targetHeight = smallHeight;
                        targetWidth = smallWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, smallWidth, smallHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") && DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi")) {
                        targetHeight = mediumHeight;
                        targetWidth = mediumWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, mediumWidth, mediumHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") && DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi")) {
                        targetHeight = largeHeight;
                        targetWidth = largeWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, largeWidth, largeHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal") && DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi")) {
                        targetHeight = maxHeight;
                        targetWidth = maxWidth;
                        wallpaperBitmap = sourceBitmap;
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") && DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")) {
                        targetHeight = mediumHeight;
                        targetWidth = mediumWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, mediumWidth, mediumHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {
                        targetHeight = largeHeight;
                        targetWidth = largeWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, largeWidth, largeHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {
                        targetHeight = maxHeight;
                        targetWidth = maxWidth;
                        wallpaperBitmap = sourceBitmap;
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") && DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")) {
                        targetHeight = mediumHeight;
                        targetWidth = mediumWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, mediumWidth, mediumHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {
                        targetHeight = largeHeight;
                        targetWidth = largeWidth;
                        wallpaperBitmap = scaleBitmap(sourceBitmap, largeWidth, largeHeight);
                    } else if (DisplayUtil.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge") && (DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi") || DisplayUtil.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {
                        targetHeight = maxHeight;
                        targetWidth = maxWidth;
                        wallpaperBitmap = sourceBitmap;
                        //Fallback
                    } else {
                        targetHeight = maxHeight;
                        targetWidth = maxWidth;
                        wallpaperBitmap = sourceBitmap;
                    }

                    c_2.a fadeIn = c_2.a(b_2.FadeIn);
                    fadeIn.c = 500L;
                    fadeIn.a(wallpaperImage);
                }
            };
            // Receives the bytes read so far and the total, and acts only while the download
            // dialog is up.
            com.a.a.b.f.b progressListener = new com.a.a.b.f.b() {
                @Override
                public void a(final int current, final int total) {
                    if (downloading) {
                        View dialogView = progressDialog.f();

                        TextView downloaded = (TextView) dialogView.findViewById(R.id.current);
                        TextView wallTotalSize = (TextView) dialogView.findViewById(R.id.total);
                        TextView slash = (TextView) dialogView.findViewById(R.id.slash);
                        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressHorizontal);
                        downloaded.setVisibility(View.VISIBLE);
                        wallTotalSize.setVisibility(View.VISIBLE);
                        slash.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Percent done; for example, 250000 of 1000000 bytes gives 25.
                        progressBar.setProgress(Math.round(100.0f * current / total));
                        // Theme 0 gets the dark text colour and any other theme the light one, the
                        // same split getDialogTheme uses.
                        if (ThemeUtil.getTheme(WallpaperFullActivity.this) == 0) {
                            downloaded.setTextColor(getResources().getColor(R.color.mat_text_dark));
                            wallTotalSize.setTextColor(getResources().getColor(R.color.mat_text_dark));
                        } else {
                            downloaded.setTextColor(getResources().getColor(R.color.mat_text_light));
                            wallTotalSize.setTextColor(getResources().getColor(R.color.mat_text_light));
                        }
                        // Sizes use 1000 bytes per KB, so 250000 bytes shows as "250 KB".
                        int currentKb = current / 1000;
                        int totalKb = total / 1000;
                        downloaded.setText(Integer.toString(currentKb) + " KB");
                        wallTotalSize.setText(Integer.toString(totalKb) + " KB");
                        ProgressBar spinner = (ProgressBar) dialogView.findViewById(R.id.wall_progressSpinner);
                        // The spinner is hidden once more than 5 bytes have arrived, leaving the
                        // bar and the byte counts.
                        if (current > 5) spinner.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Starts the one load for this screen, with wallpaperImage as the target and both
            // listeners attached.
            imageLoader.a(wallpaperData.url, new com.a.a.b.e.b(wallpaperImage), null, imageListener, progressListener);
        }
    }

    /**
     * Picks the dialog theme from the same theme index as the text colours: 0 gives i.a, anything
     * else gives i.b.
     */
    private int getDialogTheme() {
        if (ThemeUtil.getTheme(this) == 0)
            return i.a;
        else
            return i.b;
    }

    @Override
    public void onStart() {
        // Logs a "UX"/"open" event tagged "wallpaperfull" each time the screen starts, so a return
        // from the background counts again.
        super.onStart();
        // Track screen open
        // See Analytics for more info
        Analytics.getInstance().getTracker(Analytics.TrackerName.APP)
                .a(new com.google.android.gms.analytics.f.a("UX", "open")
                        .a("wallpaperfull")
                        .a());
    }

    @Override
    public void onDestroy() {
        //Destroy ad
        if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the menu's bottom margin changes: 24 dp in landscape and 64 dp in portrait. Any
        // other orientation leaves it as it was.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                actionMenu.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DimenUtil.dpToPx(this, 24));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DimenUtil.dpToPx(this, 64));
        }
    }

    /**
     * Writes wallpaperBitmap to a PNG off the main thread, then opens the crop screen on it. It
     * relies on the image having loaded, since it reads wallpaperBitmap, targetWidth and
     * targetHeight.
     */
    final class ApplyWallpaperTask extends AsyncTask<Void, Void, List<Uri>> {
        /**
         * Built in onPreExecute on the main thread; it is dismissed either by its cancel action or
         * in onPostExecute.
         */
        f loadingDialog;

        @Override
        protected void onPreExecute() {
            loadingDialog = new f.a(WallpaperFullActivity.this)
                    .a(R.string.wallpaper_dialog_apply)
                    .d(getString(R.string.cancel))
                    .d(R.layout.dialog_loading)
                    .a(
                            new f.b() {
                                @Override
                                public void a(@NonNull f dialog) {
                                    super.a(dialog);
                                    // cancel(false) lets a running write finish, but onPostExecute
                                    // is then not called and the crop screen never opens. That is
                                    // why the dialog is dismissed here.
                                    cancel(false);
                                    loadingDialog.dismiss();
                                }
                            }
                    )
                    .c()
                    .e(getDialogTheme())
                    .d();
            loadingDialog.show();
        }

        @Override
        protected List<Uri> doInBackground(Void... params) {
            // The file work runs on the background thread, and the list it returns is handed to
            // onPostExecute.
            return buildOutputUris();
        }

        @Override
        protected void onPostExecute(List<Uri> uris) {
            loadingDialog.dismiss();
            // If buildOutputUris failed, the list is empty and it has already said so. A
            // successful run always holds exactly two entries: the input first, then the output.
            if (uris.isEmpty()) {
                return;
            }
            Uri inputUri = uris.get(0);
            Uri outputUri = uris.get(1);
            // The same tier width and height go in as both the aspect extras and the max extras.
            // AspectRatioConfig already holds them because buildOutputUris set it after writing
            // the file.
            CropIntentBuilder cropIntentBuilder = new CropIntentBuilder(inputUri);
            cropIntentBuilder.intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            cropIntentBuilder.intent.putExtra("aspect_x", AspectRatioConfig.width);
            cropIntentBuilder.intent.putExtra("aspect_y", AspectRatioConfig.height);
            cropIntentBuilder.intent.putExtra("max_x", AspectRatioConfig.width);
            cropIntentBuilder.intent.putExtra("max_y", AspectRatioConfig.height);
            cropIntentBuilder.intent.setClass(WallpaperFullActivity.this, CropImageActivity.class);
            // Request code 6709 labels the crop request. The activity closes right after launching
            // it, leaving the crop screen in front.
            startActivityForResult(cropIntentBuilder.intent, 6709);
            finish();
        }

        private List<Uri> buildOutputUris() {
            // Create list
            List<Uri> uris = new ArrayList<>();

            // Attempt to create directory if required
            try {
                // mkdirs creates every missing parent in the saveFolder path. Its result is not
                // checked, so a failure shows up as the IOException from FileOutputStream below.
                if (!saveFolder.exists()) {
                    saveFolder.mkdirs();
                }
                File wallpaperFile = new File(saveFolder, wallpaperData.name + ".png");
                File cropPath = new File(saveFolder, wallpaperData.name + "_crop.png");
                // An earlier file of the same name is removed first, together with its crop
                // output; the crop file is removed only when the main file exists.
                if (wallpaperFile.exists()) {
                    wallpaperFile.delete();
                    cropPath.delete();
                }
            /* Save Wallpaper File */
                OutputStream fOUT;
                fOUT = new FileOutputStream(wallpaperFile);
                try {
                    // PNG is lossless, so the quality value 100 has no effect. The finally block
                    // closes the stream even when compress or flush throws.
                    wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOUT);
                    fOUT.flush();
                } finally {
                    fOUT.close();
                }
                Uri wallpaperUri = Uri.parse("file://" + wallpaperFile.toString());
                Uri cropUri = Uri.parse("file://" + cropPath.toString());
                uris.add(0, wallpaperUri);
                uris.add(1, cropUri);
                // Set only after the write succeeds, so a failed run leaves the previous values in
                // place.
                AspectRatioConfig.height = targetHeight;
                AspectRatioConfig.width = targetWidth;
            } catch (final IOException e) {
                // On failure the list stays empty, which onPostExecute treats as done. The error
                // is printed and sent to the crash reporter.
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.wallpaper_error), LENGTH_SHORT).show();
                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);
            }
            return uris;
        }
    }

    /**
     * Scales the bitmap so it covers targetWidth by targetHeight with its aspect ratio kept, then
     * trims from the centre if the result is taller. Example: 2000x4000 to 1000x1000 gives wDiff
     * -50 and a 1000x2000 result, and the final crop keeps rows 500 to 1500. Example: 1000x800 to
     * 500x1000 gives height 400, which is too short, so percent becomes 75 - 50 = 25 and the
     * result is 1250x1000.
     */
    @SuppressWarnings("deprecation")
    static Bitmap scaleBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // wDiff is the percent change from width to targetWidth, negative when shrinking. The
        // height changes by the same percent, so the ratio holds.
        float wDiff = ((float) (targetWidth - width)) / width * 100;
        float scaledHeight = height * wDiff / 100 + height;
        float scaledWidth = targetWidth;
        // percent adds the missing height, as a percent of the source height, to wDiff. Both sides
        // then grow by one factor and the height reaches targetHeight before truncation.
        if (scaledHeight < targetHeight) {
            float hDiff = targetHeight - scaledHeight;
            float percent = ((hDiff) / height) * 100 + wDiff;
            scaledHeight = height + height * percent / 100;
            scaledWidth = percent * width / 100 + width;
        }

        // The casts truncate, so a size such as 1333.3 becomes 1333.
        int scaleWidth = (int) scaledWidth;
        int scaleHeight = (int) scaledHeight;
        //region Scale Bitmap
        Bitmap src = originalBitmap;
        Rect dstRect;
        Rect srcRect;
        dstRect = new Rect(0, 0, scaleWidth, scaleHeight);


        // ScaleConfig.mode is global. Crop mode draws a centred part of the source; any other mode
        // draws the whole source.
        int scaleConfiguration = ScaleConfig.mode;

        if (scaleConfiguration == ScaleConfig.cropMode) //CROP
        {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();

            int dstWidth = scaleWidth;
            int dstHeight = scaleHeight;
            float des_ratio = (float) dstWidth / (float) dstHeight;
            float src_ratio = (float) srcWidth / (float) srcHeight;

            // The scaled size keeps the source ratio up to truncation, so in practice this centred
            // crop removes little. It matters only when the ratios differ: a 2000x1000 source into
            // 1000x1000 keeps columns 500 to 1500.
            if (src_ratio > des_ratio) {
                int src_crop_width = (int) (des_ratio * (float) srcHeight);
                int src_crop_left = (srcWidth - src_crop_width) / 2;
                int src_crop_right = src_crop_left + src_crop_width;
                srcRect = new Rect(src_crop_left, 0, src_crop_right, srcHeight);
            } else {
                int src_crop_height = (int) ((float) srcWidth / des_ratio);
                int src_crop_top = (srcHeight - src_crop_height) / 2;
                int src_crop_bottom = src_crop_top + src_crop_height;
                srcRect = new Rect(0, src_crop_top, srcWidth, src_crop_bottom);
            }
        } else {
            int width1 = src.getWidth();
            int height1 = src.getHeight();
            srcRect = new Rect(0, 0, width1, height1);
        }

        // Create an empty Bitmap which will contain the new appearance

        /*
         * srcRect.top - the Y coordinate of the top of the rectangle to draw from
         * srcRect.bottom - The Y coordinate of the bottom of the rectangle to draw from.
         * srcRect.left - the X coordinate of the left of the rectangle to draw from
         * srcRect.right - The X coordinate of the right of the rectangle to draw from.
         *
         * */

        Bitmap outBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the resampling when srcRect is drawn into dstRect.
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(src, srcRect, dstRect, new
                Paint(Paint.FILTER_BITMAP_FLAG));
        //endregion
        src = outBitmap;
        // A result taller than the target is cut to exactly targetWidth by targetHeight around its
        // centre. A result that is only wider, like the 1250x1000 example, is returned as it is.
        if (src.getHeight() > targetHeight) {
            //the src image is bigger that we wanted after resize.. we will crop
            src = Bitmap.createBitmap(
                    src,
                    (src.getWidth() - targetWidth) / 2,
                    (src.getHeight() - targetHeight) / 2,
                    targetWidth,
                    targetHeight);
        }
        return src;
    }

    /**
     * Request codes 2 and 3 match the save and apply buttons. A grant resumes that action through
     * the same ad check, and an empty or denied result shows the Snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 2: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                        interstitialAd.show();
                        saveAfterAd = true;
                    } else {
                        saveWallpaper();
                    }
                } else {
                    //SnackBar explaining error
                    final Snackbar errorSnack = Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", LENGTH_LONG);
                    errorSnack.show();
                }
                return;
            }
            case 3: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!ThemeApp.iconManager.isPurchased("pro_version") && interstitialAd.isReady()) {
                        interstitialAd.show();
                        saveAfterAd = false;
                    } else {
                        new ApplyWallpaperTask().execute();
                    }
                } else {
                    //SnackBar explaining error
                    final Snackbar errorSnack = Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", LENGTH_LONG);
                    errorSnack.show();
                }
                return;
            }
        }
    }

    /**
     * Copies the wallpaper's original file, not the sized bitmap, into saveFolder as the name plus
     * ".png", then asks the media scanner to index it. It reads from the disk cache when the file
     * is there and downloads the URL otherwise.
     */
    public void saveWallpaper() {
        // The file may have to be downloaded again, which the main thread may not do.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Calling itself through AsyncTask.execute re-enters on a background thread, where
            // this check fails and the work below runs.
            AsyncTask.execute(this::saveWallpaper);
            return;
        }
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        File wallpaperFile = new File(saveFolder, wallpaperData.name + ".png");
        // An older file of the same name is replaced.
        if (wallpaperFile.exists()) {
            wallpaperFile.delete();
        }
        try {
            File cachedFile = d_2.a().e().a(wallpaperData.url);
            InputStream is = null;
            if (cachedFile != null && cachedFile.exists()) {
                is = new FileInputStream(cachedFile);
            } else {
                // Not in the disk cache, download it
                com.a.a.b.d.a downloader = new com.a.a.b.d.a(this);
                is = downloader.a(wallpaperData.url, null);
            }
            // With a null stream nothing is copied and no message is shown.
            if (is != null) {
                try {
                    // Both streams close in finally blocks, the output before the input, even if
                    // the copy throws.
                    OutputStream os = new FileOutputStream(wallpaperFile);
                    try {
                        com.a.a.c.b.a(is, os, null, 32 * 1024);
                        Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_toast_saved) + wallpaperFile.toString(), LENGTH_LONG).show();
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (IOException | NullPointerException e) {
            // Any IOException or NullPointerException in the copy shows the error Snackbar and
            // returns before the scan broadcast.
            e.printStackTrace();
            Crashlytics.logException(e);
            Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_error), LENGTH_LONG).show();
            return;
        }

        // SDK_INT is an API level, so comparing it with 4.3 or 4.4 is always false on real
        // devices. The second branch is always taken, and the saved file is sent for media
        // scanning.
        if ((Build.VERSION.SDK_INT <= 4.3)) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + saveFolder.toString())));
        } else if ((Build.VERSION.SDK_INT >= 4.4)) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + wallpaperFile.toString())));
        }
    }

    /**
     * Load, failure, show and click events need no action here; only dismissal matters.
     */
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

    /**
     * Runs whatever was held back when the ad was shown: the save when saveAfterAd is true,
     * otherwise the apply task, which reads the already built wallpaperBitmap.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (saveAfterAd) {
            saveWallpaper();
        } else {
            new ApplyWallpaperTask().execute();
        }
    }
}

/*
 * Shows a swipeable pager of photos that are bundled as assets and listed in a string-array
 * resource, and lets the user share the current photo or set it as wallpaper. The nested adapter
 * builds one PhotoViewerFragment per position from the file, title and caption arrays, and keeps
 * weak references to live fragments so the caption toggle can reach pages already created.
 * Wallpaper requests first pass a storage permission check. They then either copy the asset into
 * the public Pictures folder, register it with the MediaStore and open an "attach data" chooser,
 * or stream the asset straight into WallpaperManager. A registered broadcast receiver and the
 * wallpaperPending flag turn the system's wallpaper-changed broadcast into a success toast, and
 * caption visibility is saved across recreation under "CaptionState".
 */
package com.ixlerel.dev23672.app869895;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev23672.app869895.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1597170450_76de2b7076_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity; isParentReachable delegates to it.
     */
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();

    int lastIndex = -1;
    /**
     * pagerAdapter and pager are created in onCreate, and every menu, permission and page callback
     * reads them, so none of those paths may run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * When true, onCreate reads the "index_position" extra to open on a specific photo.
     */
    private boolean useIndexExtra = true;
    /**
     * Fixed when the activity is constructed; it gates the wallpaper menu entries and both
     * wallpaper code paths.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isRestricted();
    /**
     * Gates the share menu entries and both share-intent builders.
     */
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed; it is also the starting caption state when
     * there is no saved state.
     */
    private boolean captionsDefault = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; it listens for
     * ACTION_WALLPAPER_CHANGED.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct setStream call and cleared on IOException or once the receiver
     * shows its toast, so wallpaper changes made from elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Overwritten from saved state in onCreate and onRestoreInstanceState, flipped by the captions
     * menu item, and passed to every fragment the adapter creates.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Obtained once in onCreate and handed to each fragment built by getItem.
     */
    private CaptionSource captionSource = null;

    /**
     * Copies the asset into a fixed subfolder of the public Pictures directory under an unused
     * name, then asks the media scanner to index it. The target URI is returned even when the copy
     * throws; the partial file is then removed and the failure shown.
     */
    private Uri saveImageToGallery(int photoIndex, boolean isWallpaper) {
        // An empty result means the index is outside the photo_files array.
        String photoUri = getPhotoPath(photoIndex);
        File savedFile = null;
        Uri storedFileUri = null;
        if (photoUri == "")
            return null;

        Uri imageUri = Uri.parse(photoUri);
        if (imageUri == null)
            return null;

        String filename = imageUri.getLastPathSegment();
        // The extension keeps its dot, so "sunset.png" gives ".png".
        String fileExtension = filename.substring(filename.lastIndexOf("."));
        String fileSeparator = File.separator;

        // For wallpaper saves the base name becomes "wallpaper" and the original extension is
        // kept, so "sunset.png" is stored as "wallpaper.png", or as "wallpaper1.png" if that name
        // is already taken. Other saves keep the asset's own name.
        if (isWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                fileExtension = ".jpg";
            } else {
                fileExtension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
         } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                fileExtension = ".jpg";
            }
        }

        File targetDir = null;
        // On API 8 and later the system's public Pictures directory is used; older builds build
        // the same path from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            targetDir = new File(Environment.getExternalStoragePublicDirectory(
                                 Environment.DIRECTORY_PICTURES), fileSeparator + "Guten Morgen Guten Tag Bilder");
        } else {
            targetDir = new File(Environment.getExternalStorageDirectory()+ fileSeparator + "Pictures"
                    + fileSeparator + "Guten Morgen Guten Tag Bilder");
        }
        
        // Creates the folder and any missing parents on the first save.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        String targetFileUri = targetDir.getAbsolutePath();
        if (targetFileUri != null)
            targetFileUri = buildUniqueFileUri(targetFileUri, filename, fileExtension);

        if (targetFileUri != null)
            storedFileUri = Uri.parse(targetFileUri);

        if (storedFileUri != null)
            savedFile = new File(storedFileUri.getPath());

        if (savedFile != null) {
            try {
                // The asset path is relative to the assets folder; an IOException from opening or
                // copying it lands in the catch below.
                AssetFileDescriptor afd = this.getResources().getAssets().openFd(photoUri);
                copyAssetToFile(afd, savedFile);

                // The scan broadcast makes the new file visible to gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, storedFileUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the partial copy. The URI returned below then points at a missing file,
                // so insertImageIntoMediaStore returns null for it.
                savedFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }

        }

        return storedFileUri;
    }

    /**
     * Turns a saved file into a content URI. It first looks for an existing MediaStore row whose
     * DATA column equals the absolute path and returns ".../images/media/<id>" for it. Otherwise
     * it inserts a new row holding only that path, or returns null when the file does not exist.
     */
    private static Uri insertImageIntoMediaStore(Context ctx, File savedImageFile) {
        String fileAbsPath = savedImageFile.getAbsolutePath();
        ContentResolver cr = ctx.getContentResolver();

        Cursor mediaStoreCursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{
                        fileAbsPath
                }, null);

        // moveToFirst is false when no row matches the path, so control falls through to the
        // insert branch.
        if (mediaStoreCursor != null && mediaStoreCursor.moveToFirst()) {
            int id = mediaStoreCursor.getInt(mediaStoreCursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaStoreCursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        String.valueOf(id));
        }
        // Closes the cursor on the no-match path as well.
        if (mediaStoreCursor != null)
            mediaStoreCursor.close();
        if (savedImageFile.exists()) {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Images.Media.DATA, fileAbsPath);
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        } else {
            return null;
        }
    }

    private static String buildUniqueFileUri(String targetDirUri, String targetFileNameWithoutExt, String targetFileExtension) {
        String targetFileName = targetFileNameWithoutExt + targetFileExtension;
        File targetFile = new File(targetDirUri, targetFileName);
        int counter = 0;
        while (targetFile.exists()) {
            counter++;
            String uniqueSuffix = "" + counter;
            targetFileName = targetFileNameWithoutExt + uniqueSuffix + targetFileExtension;
            targetFile = new File(targetDirUri, targetFileName);
        }
        return "file://" + targetDirUri + File.separator + targetFileName;
    }

    /**
     * Request code for the storage permission; onRequestPermissionsResult matches the same value,
     * 2.
     */
    private int storageRequestCode;

    /**
     * Starts the wallpaper flow. If write permission is already held, it sets the current page as
     * wallpaper at once. Otherwise it asks for the permission, behind a rationale dialog when the
     * system suggests one, and the grant resumes in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        storageRequestCode = 2;
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasStoragePermission = permissionState == PackageManager.PERMISSION_GRANTED;
        if (!hasStoragePermission) {
            boolean shouldProvideRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (shouldProvideRationale) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button shares this listener, so only the positive button
                        // leads to the permission request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1597170450_76de2b7076_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storageRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the fragment already held for that position or creates one.
     * Out-of-range indices are ignored, so callers can pass position + 1 while on the last page.
     */
    private void updateFragmentFlags(int index, boolean captionsVisible, boolean forceRefresh) {
        if (index < 0 || index >= pagerAdapter.getCount())
            return;

        PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
        if (pvf != null)
            pvf.setCaptionsVisible(captionsVisible, forceRefresh);
    }

    /**
     * Copies the asset in 8 KB chunks. Errors are logged and rethrown so that saveImageToGallery
     * can delete the partial file and show its toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File targetFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int c;
            while ((c = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();

                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * One listener serves both buttons; its which argument tells them apart.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files directory, named after the current millisecond
     * count plus the asset's extension. It then exposes the copy through FileProvider with read
     * permission granted. Any exception yields null, and callers skip starting an activity in that
     * case.
     */
    private Intent createShareIntent(int photoIndex) {
        if (!shareEnabled)
            return null;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String photoUri = getPhotoPath(photoIndex);
        if (photoUri == "")
            return null;

        String fileExtension = photoUri.substring(photoUri.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + fileExtension;


        File file = new File(this.getFilesDir(), fileName);

        try {
            InputStream stream = this.getAssets().open(photoUri);


            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            int size = 1024;
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                while ((size = stream.read(buffer, 0, buffer.length)) > 0) {
                    fileOutputStream.write(buffer, 0, size);
                }
            } finally {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                stream.close();
            }

            // The authority is the package name plus ".provider", so a FileProvider must be
            // declared with that authority or getUriForFile throws, which is then caught below.
            Uri photoFileUri = FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName() + ".provider", file);

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoFileUri);
        } catch (Exception e) {
            return null;
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null share intent gives a null
     * result.
     */
    private Intent createShareChooser(int photoIndex) {
        if (!shareEnabled)
            return null;

        Intent i = createShareIntent(photoIndex);
        if (i != null)
            return Intent.createChooser(i, getString(R.string.share_using));
        else
            return null;
    }

    /**
     * Maps an index to an asset path under "Photogallery_1597170450_76de2b7076/gallery_1/". For
     * example, entry "a.jpg" at index 0 gives ".../gallery_1/a.jpg". Indices outside the array
     * return the empty string.
     */
    private String getPhotoPath(int photoIndex) {
        final String NoPhoto = "";
        String photoUri = NoPhoto;
        String photoResPath = "Photogallery_1597170450_76de2b7076/";
        String photoUriBase = photoResPath + "gallery_1/";

        String[] galleryEntries = getResources().getStringArray(R.array.Photogallery_1597170450_76de2b7076_photo_files);
        if (photoIndex >= 0 && photoIndex < galleryEntries.length) {
            if (galleryEntries[photoIndex] != NoPhoto)
                photoUri = photoUriBase + galleryEntries[photoIndex];
        }

        return photoUri;
    }

    /**
     * Reacts to every wallpaper-changed broadcast, but shows the toast only when this activity
     * started the change directly.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * On API 9 and later, or when WallpaperSupport.isChooserSupported() is true, the user picks the
     * target app; only older builds call setStream directly.
     */
    private void setWallpaper(int photoIndex) {
        if (!wallpaperEnabled)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperSupport.isChooserSupported())
            setWallpaperViaIntent(photoIndex);
        else {
            String photoUri = getPhotoPath(photoIndex);
            if (photoUri == "")
                return;

            try {
                // Set before setStream so that the wallpaper-changed broadcast that follows is
                // recognised as ours.
                wallpaperPending = true;
                InputStream ins = this.getResources().getAssets().open(photoUri);

                WallpaperManager wpm = WallpaperManager.getInstance(this);
                try {
                    wpm.setStream(ins);
                } finally {
                    ins.close();
                }

                getActivityTitleForAnalytics();
            } catch (IOException e) {
                // Cleared so that a later change made elsewhere does not trigger the success
                // toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Saves a gallery copy of the photo, looks up or creates its MediaStore URI, and offers it to
     * apps through an ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it uses
     * WallpaperSupport's fallback when one exists, or otherwise streams the asset straight into
     * WallpaperManager.
     */
    private void setWallpaperViaIntent(int photoIndex) {
        if (!wallpaperEnabled)
            return;

        String photoUri = getPhotoPath(photoIndex);
        if (photoUri == "")
            return;

        // wallpaperEnabled is always true past the guard above, so the copy is saved under the
        // "wallpaper" base name.
        Uri savedImageUri = saveImageToGallery(photoIndex, wallpaperEnabled);
        File savedFile = new File(savedImageUri.getPath());
        Uri photoFileUri = insertImageIntoMediaStore(this, savedFile);

        // Null when the copy failed and the file is gone, in which case nothing is started.
        if (photoFileUri != null) {

            Intent intentContent = new Intent(Intent.ACTION_ATTACH_DATA);
            intentContent.setDataAndType(photoFileUri,"image/*");
            intentContent.putExtra("mimeType", "image/*");
            // The grant flags let whichever app is chosen read the MediaStore URI.
            intentContent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent setWallpaperIntent = Intent.createChooser(intentContent,
                    getString(R.string.set_as_chooser_title));
            // Starts the chooser in a new task.
            setWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            try {
                startActivity(setWallpaperIntent);
            } catch (ActivityNotFoundException e) {
                // A fallback handler, when present, takes precedence over setting the wallpaper
                // directly.
                if (WallpaperSupport.hasFallbackHandler()) {
                    WallpaperSupport.handleMissingChooser(this);
                    return;
                }
                // no chooser available: set the wallpaper directly
                try {
                    if (photoUri != "") {
                        try {
                            // Same direct path as in setWallpaper, including the pending flag that
                            // the receiver uses for its toast.
                            wallpaperPending = true;
                            InputStream ins = this.getResources().getAssets().open(photoUri);
                            try {
                                WallpaperManager.getInstance(this).setStream(ins);
                            } finally {
                                ins.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                    // ignored
                }
            }
        }
    }
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style is
     * returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverrides = super.getDetailOverridesResId();
        if (detailOverrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverrides = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverrides == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverrides = R.style.DetailOverrides_PinnedNoImage;

        return detailOverrides;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Parent activity class names come from the activity_000_classes string array.
     */
    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

   @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
     * 2 is consumed without action, and every other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int photoIndex = pager.getCurrentItem();
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled)
                        requestStoragePermission();
                    return true;
                case 2: // no action for this group
                    return true;
                case 3: // share
                    if (shareEnabled) {
                        Intent shareChooserIntent = createShareChooser(photoIndex);
                        if (shareChooserIntent != null)
                            startActivity(shareChooserIntent);
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1597170450_76de2b7076_activity_title);
        
        // A missing "CaptionState" key defaults to visible.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        captionSource = CaptionSource.getInstance(this);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; for example, that is 32 px at
        // density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
		
        // A missing extra or a value of -1 leaves the pager on its first page; passing false jumps
        // to the page without animation.
        if (useIndexExtra) {
			int position;
			Bundle extras = getIntent().getExtras();
			if (extras != null)
				position = extras.getInt("index_position", -1);
			else
				position = -1;

			if (position != -1)
		        pager.setCurrentItem(position, false);
		}

        // Loads the content ad into the layout's contentAdLayout container.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout),
        AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Removes the inflated items whose features are switched off.
        if (menu != null) {
            if (!captionsDefault)
                menu.removeItem(R.id.captions);

            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        // Share is added in code rather than inflated, and is always shown on the action bar.
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the ad again into the same container after a delayed-load trigger.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                Intent shareChooserIntent = createShareChooser(pager.getCurrentItem());
                if (shareChooserIntent != null)
                    startActivity(shareChooserIntent);
                return true;
            case R.id.set_as_wallpaper:
                // Menu path into the same permission-checked wallpaper flow used by the context
                // menu.
                requestStoragePermission();
                return true;
            case R.id.captions:
                // Flips the state and refreshes the current page forcibly. Other live pages are
                // updated without a forced refresh, and pages created later pick up the new value
                // through getItem.
                captionsVisible = !captionsVisible;
                int currentIndex = pager.getCurrentItem();
                updateFragmentFlags(currentIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // References are cleared in destroyItem and may also be collected, so both a
                    // missing and an emptied reference are skipped.
                    WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                    if (wr != null)
                        fragment = wr.get();
                    PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && pvf != null)
                        pvf.setCaptionsVisible(captionsVisible, false);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page being left and the next one are given the current caption
        // state.
        updateFragmentFlags(position, captionsVisible, false);
        updateFragmentFlags(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.pendingState = null;
        // Also applies the caption state to the newly selected page.
        updateFragmentFlags(position, captionsVisible, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2 is the storage request code. Only a grant of the first permission proceeds; a denial
        // does nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and applies the saved caption state a second time, with the same
        // default.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "CaptionState", which onCreate and onRestoreInstanceState read back.
        super.onSaveInstanceState(outState);

        if (outState != null)
            outState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // onCreate looks up R.id.pager and R.id.contentAdLayout in this layout.
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same string resource is used as the toolbar title in onCreate.
        return getString(R.string.Photogallery_1597170450_76de2b7076_activity_title);
    }

    /**
     * Pages fragments through FragmentStatePagerAdapter, which calls getItem for new positions and
     * destroys off-screen ones. fragmentRefs maps each position to a weak reference to its live
     * fragment, for the caption toggle.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // After super removes the fragment, the weak reference for that position is emptied so
            // the caption loop skips it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null)
                wr.clear();
        }

        @Override
        public int getCount() {
            // The page count is the length of photo_files. getItem indexes the titles and captions
            // arrays with the same position, so they must be at least as long.
            return getResources().getStringArray(R.array.Photogallery_1597170450_76de2b7076_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();
            if (res == null)
                return null;

            String[] photoFiles = res.getStringArray(R.array.Photogallery_1597170450_76de2b7076_photo_files);
            String[] photoTitles = res.getStringArray(R.array.Photogallery_1597170450_76de2b7076_photo_titles);
            String[] photoCaptions = res.getStringArray(R.array.Photogallery_1597170450_76de2b7076_photo_captions);
            
            if (photoFiles == null || photoTitles == null || photoCaptions == null)
                return null;

            String photoResPath = "Photogallery_1597170450_76de2b7076/";
            // Same asset prefix as in getPhotoPath.
            String photoUriBase = photoResPath + "gallery_1/" ;
            return PhotoViewerFragment.newInstance(photoUriBase + photoFiles[position], photoTitles[position], photoCaptions[position],
                    captionsVisible, captionSource);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment still held for this position or builds one through
            // getItem; any earlier reference for the position is replaced.
            Object o = super.instantiateItem(container, position);
            if (o != null) {
                PhotoViewerFragment pvf = (PhotoViewerFragment) o;
                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null)
                    wr.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
            }
            return o;
        }
    }
}

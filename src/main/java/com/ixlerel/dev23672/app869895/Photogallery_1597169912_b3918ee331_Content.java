/*
 * Shows a fixed set of bundled asset images, one per page in a swipeable pager, with caption
 * toggling, sharing and set-as-wallpaper actions. A page index maps to an asset path through a
 * string array resource plus a fixed folder prefix. Sharing copies the asset into app-private
 * storage and sends a FileProvider URI. Setting wallpaper needs write-storage permission, then
 * either streams the asset to WallpaperManager or copies it to public Pictures, registers it in
 * MediaStore and opens a set-as chooser. Caption visibility lives in one field, survives
 * recreation and reaches live fragments through the adapter's weak references.
 */
package com.ixlerel.dev23672.app869895;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Detail screen that hosts the pager and also acts as the page-change listener, so every scroll
 * and selection refreshes caption state on the affected pages.
 */
public class Photogallery_1597169912_b3918ee331_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean restorePositionEnabled = true;
    /**
     * Computed once when the activity is constructed; when false the wallpaper menu item and
     * context entry are removed and both wallpaper methods return without doing anything.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isRestricted();
    private boolean shareEnabled = true;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy; it reads
     * and clears wallpaperPending.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private boolean captionsEnabledByDefault = true;
    /**
     * Starts at the default but is overwritten in onCreate from saved state, so the initializer
     * only matters before onCreate runs.
     */
    private boolean captionsVisible = captionsEnabledByDefault;
    /**
     * Assigned in onCreate before the pager adapter is built, so fragments created by getItem
     * receive the instance rather than this initial null.
     */
    private CaptionSource captionSource = null;

    /**
     * Returns the asset-relative path for a page, or the empty string when the index is outside
     * the array; callers compare the result with "" to skip work. With an array whose entry 0 is
     * "a.jpg", index 0 gives "Photogallery_1597169912_b3918ee331/gallery_0/a.jpg", and index 3 of
     * a three-entry array gives "".
     */
    private String getPhotoPath(int index)
    {
        String path = "";
        Resources r = getResources();
        // The array is read from resources on every call, so the path always matches the same list
        // that getCount and getItem use.
        String[] photoFiles = r.getStringArray(R.array.Photogallery_1597169912_b3918ee331_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "")
            path = "Photogallery_1597169912_b3918ee331/gallery_0/" + photoFiles[index];
        return path;
    }

    /**
     * Returns an ACTION_SEND intent carrying a content URI to a private copy of the asset, or null
     * when sharing is off, the index has no path, or anything in the copy or URI step throws.
     */
    private Intent buildShareIntent(int selectedIndex)
    {
        Intent intent = null;

        if (shareEnabled)
        {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String fileName;
            String path = getPhotoPath(selectedIndex);
            if (path != "")
            {
                // The extension keeps its leading dot, so "gallery_0/a.jpg" yields ".jpg".
                String extension = path.substring(path.lastIndexOf("."));
                // Naming the copy after the current millisecond count gives each share its own
                // file in getFilesDir().
                fileName = System.currentTimeMillis() + extension;

                File file = new File(this.getFilesDir(), fileName);
                InputStream is;
                try
                {
                    is = getAssets().open(path);

                    // Copies in 1 KB chunks; the loop ends as soon as read returns zero or -1.
                    byte[] buffer = new byte[1024];

                    int read = -1;
                    FileOutputStream fos = null;
                    try
                    {
                        fos = new FileOutputStream(file);
                        while ((read = is.read(buffer, 0, buffer.length)) > 0)
                            fos.write(buffer, 0, read);
                    }
                    finally
                    {
                        // Both streams are closed even when a write fails; the input stream is
                        // opened before this try, so it is never null here.
                        if (fos != null)
                            fos.close();
                        is.close();
                    }

                    // The authority must equal the package name plus ".provider" as declared for
                    // the FileProvider, and the file must sit in a directory that provider
                    // exposes, otherwise getUriForFile throws and the catch below returns null.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // The read grant lets whichever app the user picks open the content URI
                    // without its own storage access.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                catch (Exception ex)
                {
                    // Any failure becomes a null intent, which both callers test before calling
                    // startActivity.
                    intent = null;
                }
            }
            else
                intent = null;
        }

        return intent;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null from
     * buildShareIntent passes straight through, so callers only need one null check.
     */
    private Intent createShareChooser(int selectedIndex)
    {
        if (shareEnabled)
        {
            Intent shareIntent = buildShareIntent(selectedIndex);
            if (shareIntent != null)
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            return shareIntent;
        }
        else
            return null;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI; with no row but an existing file it inserts a row holding only DATA and
     * returns the insert result, and otherwise returns null. For a row with _ID 42 the result is
     * EXTERNAL_CONTENT_URI with "/42" appended.
     */
    private static Uri getMediaStoreUri(Context context, File file)
    {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        Uri uri = null;
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches, after its _ID has been read.
        if (cursor != null)
            cursor.close();
        return uri;
    }

    /**
     * Set just before WallpaperManager.setStream and cleared on failure or by the receiver, so
     * only wallpaper changes this activity started produce the success toast; the chooser route
     * leaves it untouched.
     */
    private boolean wallpaperPending = false;
    private void setWallpaper(int selectedIndex)
    {
        if (wallpaperEnabled)
        {
            // The direct route is taken only below Gingerbread and only when
            // WallpaperSupport.isChooserSupported() returns false; every other case goes through
            // the chooser.
            boolean setDirectly = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported());
            if (setDirectly)
            {
                String path = getPhotoPath(selectedIndex);
                if (path != "")
                {
                    try
                    {
                        // Raised before setStream so that the wallpaper-changed broadcast that
                        // follows finds it set.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try
                        {
                            manager.setStream(is);
                        }
                        finally
                        {
                            is.close();
                        }
                        // The returned title is discarded.
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex)
                    {
                        // Clearing the flag on failure stops a later, unrelated wallpaper change
                        // from being reported as this one's success.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                setWallpaperViaChooser(selectedIndex);
            }
        }
    }

    /**
     * Copies the asset into the public Pictures folder, resolves a MediaStore content URI for the
     * copy and starts an ACTION_ATTACH_DATA chooser; if no app can handle it, falls back to
     * setting the wallpaper directly or hands off to WallpaperSupport.
     */
    private void setWallpaperViaChooser(int selectedIndex)
    {
        if (wallpaperEnabled)
        {
            String path = getPhotoPath(selectedIndex);
            if (path != "")
            {
                // Passing true makes the copy named "wallpaper" with a numeric suffix when that
                // name is taken.
                Uri fileUri = savePhotoToPictures(selectedIndex, wallpaperEnabled);
                File file = new File(fileUri.getPath());
                Uri contentUri = getMediaStoreUri(this, file);
                if (contentUri != null)
                {
                    // ACTION_ATTACH_DATA with an image type targets apps that offer "set as"
                    // actions; the "mimeType" extra repeats the type for receivers that read it
                    // from extras.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent initialIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app run in its own task.
                    initialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        this.startActivity(initialIntent);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        // Without a fallback handler the asset is streamed to WallpaperManager
                        // exactly as in setWallpaper; otherwise WallpaperSupport deals with the
                        // missing chooser.
                        if (!WallpaperSupport.hasFallbackHandler())
                        {
                            try
                            {
                                if (path != "")
                                {
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(path);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    try
                                    {
                                        manager.setStream(is);
                                    }
                                    finally
                                    {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            }
                            catch (IOException ex1)
                            {
                                try
                                {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                                catch (NullPointerException ignored)
                                {
                                }
                            }
                            catch (NullPointerException ignored)
                            {
                            }
                        }
                        else
                        {
                            WallpaperSupport.handleMissingChooser(this);
                        }
                    }
                }
            }
        }
    }

    private Uri savePhotoToPictures(int selectedIndex, boolean wallpaperSet)
    {
        Uri uri = null;
        String path = getPhotoPath(selectedIndex);
        if (path != "")
        {
            String fileName;
            File destFile = null;
            // Parsing the relative asset path lets getLastPathSegment pick out the bare file name,
            // e.g. "a.jpg".
            Uri photoUri = Uri.parse(path);
            if (photoUri != null)
            {
                String fileIn = photoUri.getLastPathSegment();
                String extension = fileIn.substring(fileIn.lastIndexOf("."));
                if (wallpaperSet)
                {
                    // For wallpaper the base name is fixed, so repeated wallpaper saves become
                    // "wallpaper.jpg", "wallpaper1.jpg" and so on.
                    fileName = "wallpaper";
                    if (fileIn != null && !"".equals(fileIn))
                        extension = fileIn.substring(fileIn.lastIndexOf("."));
                    else
                        extension = ".jpg";
                }
                else
                {
                    fileName = fileIn;
                    if (fileIn == null || "".equals(fileIn))
                    {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File picDir;
                // Froyo and later use the platform's public Pictures directory; older builds
                // assemble the same path from the external storage root, and both end in the same
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Guten Morgen Guten Tag Bilder");
                else
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Guten Morgen Guten Tag Bilder");
                // mkdirs creates any missing parent folders too.
                if (!picDir.exists())
                    picDir.mkdirs();
                String filePath = picDir.getAbsolutePath();
                if (filePath != null)
                    filePath = buildUniqueFilePath(filePath, fileName, extension);
                if (filePath != null)
                {
                    // The URI is assigned before the copy, so the caller gets a non-null URI even
                    // when copying fails; the partial file is then removed, so no chooser follows.
                    uri = Uri.parse(filePath);
                    if (uri != null)
                        destFile = new File(uri.getPath());
                }
                if (destFile != null)
                {
                    try
                    {
                        // openFd only works on assets stored uncompressed; a compressed asset
                        // throws IOException here, which is reported to the user below.
                        AssetFileDescriptor afDescriptor = getResources().getAssets().openFd(path);
                        copyAssetToFile(afDescriptor, destFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        // The partial copy is removed, so getMediaStoreUri later finds no existing
                        // file.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    private static String buildUniqueFilePath(String parentPath, String fileName, String fileExtension)
    {
        String suffix = "";

        int cnt = 0;
        File file = new File(parentPath, fileName + suffix + fileExtension);
        while (file.exists())
        {
            cnt++;
            suffix = String.valueOf(cnt);
            file = new File(parentPath, fileName + suffix + fileExtension);
        }
        return "file://" + parentPath + File.separator + fileName + suffix + fileExtension;
    }

    /**
     * Copies the asset's bytes to destFile in buffered 8 KB chunks; read and close errors are
     * logged and rethrown, so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private static ParentChecker navigationHelper = new ParentChecker();
    @Override
    protected boolean isParentReachable()
    {
        // The result comes from the shared static helper for the "material" key.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // The parent activities come from the activity_000_classes string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart and leaves every other style
     * unchanged; for example DetailOverrides_UnpinnedNoImage becomes
     * DetailOverrides_PinnedNoImage.
     */
    @Override
    protected int getDetailOverridesResId()
    {
        int overridesResId = super.getDetailOverridesResId();
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        return overridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }


    /**
     * Inflates the viewer menu, removes the captions item when captions are off by default and the
     * wallpaper item when wallpaper is disabled, then adds a share action that is always shown in
     * the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!captionsEnabledByDefault)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled)
        {
            // The item is added with id R.id.share, so onOptionsItemSelected routes taps on it to
            // the share case.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Loads the content ad into the same container that onCreate fills.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                // Shares whichever page the pager shows at the moment of the tap.
                Intent shareIntent = createShareChooser(this.viewPager.getCurrentItem());
                if (shareIntent != null)
                    startActivity(shareIntent);
                return true;
            case R.id.captions:
                // Flips the shared flag first so that fragments created later by getItem also pick
                // up the new value.
                captionsVisible = !captionsVisible;
                int currentIndex = this.viewPager.getCurrentItem();
                // The current page is refreshed with refreshData true, going through
                // instantiateItem so that it is created if needed; the other live pages below only
                // update visibility.
                refreshFragment(currentIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    // Positions never instantiated have no entry and destroyed ones hold a cleared
                    // reference; both give null and are skipped.
                    PhotoViewerFragment f = pagerAdapter.fragmentRefs.get(i) != null ?
                            (PhotoViewerFragment)(pagerAdapter.fragmentRefs.get(i).get()) : null;
                    if (i != currentIndex && f != null)
                        f.setCaptionsVisible(captionsVisible, false);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; leaving a receiver registered past onDestroy
        // makes Android report it as leaked.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null)
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Restores caption state and fetches the caption source before building the adapter, so the
     * first fragments get both; then registers the wallpaper receiver, wires the pager and its
     * listener, jumps to the requested page and loads the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1597169912_b3918ee331_activity_title);

        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsEnabledByDefault;
        captionSource = CaptionSource.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager)this.findViewById(R.id.pager);

        // Converts 16 dp to pixels, e.g. 32 px at a display density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (restorePositionEnabled)
        {
            Bundle bundle = getIntent().getExtras();
            int positionIndex = -1;
            if (bundle != null)
                positionIndex = bundle.getInt("index_position", -1);
            // -1 marks a missing extra; setCurrentItem with smoothScroll false jumps without
            // animation, and ViewPager clamps an index beyond the last page.
            if (positionIndex != -1)
                viewPager.setCurrentItem(positionIndex, false);
        }

        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }
    @Override
    protected boolean isDetailActivity() { return true; }
    /**
     * Callers in the wallpaper paths discard the returned title.
     */
    @Override
    protected String getActivityTitleForAnalytics() { return getString(R.string.Photogallery_1597169912_b3918ee331_activity_title); }
    @Override
    protected String getActivityTypeForAnalytics() { return "Photo"; }

    /**
     * Ignores positions outside the adapter, so onPageScrolled's position + 1 on the last page
     * does nothing. instantiateItem returns the existing fragment for the position or creates one
     * through getItem, which also records it in fragmentRefs.
     */
    private void refreshFragment(int position, boolean captionsVisible, boolean refreshData)
    {
        if (position >= 0 && position < this.pagerAdapter.getCount())
        {
            PhotoViewerFragment f = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (f != null)
                f.setCaptionsVisible(captionsVisible, refreshData);
        }
    }

    /**
     * Wallpaper uses group 1 and share group 3, with item id 0 for both, so onContextItemSelected
     * dispatches on the group id alone.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int selectedIndex = this.viewPager.getCurrentItem();
        if (selectedIndex != -1)
        {
            Intent shareIntent;
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperEnabled)
                        checkPermissionAndSetWallpaper();
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled)
                    {
                        shareIntent = createShareChooser(selectedIndex);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Set to 2 before any request, the value matched by case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * With write-storage permission already granted, sets the current page as wallpaper at once;
     * otherwise asks for it, first through the rationale dialog when Android says one should be
     * shown, and the result continues in onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper()
    {
        permissionRequestCode = 2;
        String permission = WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
            {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Both dialog buttons share this listener; only the positive one
                            // requests the permission, so cancel simply ends the flow.
                            if (which == DialogInterface.BUTTON_POSITIVE)
                            {
                                ActivityCompat.requestPermissions(Photogallery_1597169912_b3918ee331_Content.this, new String[]{WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }
                    });
            }
            else
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 2);
        }
        else
            setWallpaper(viewPager.getCurrentItem());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // An interrupted request delivers an empty result array, which the length check
                // treats as not granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setWallpaper(viewPager.getCurrentItem());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener)
    {
        new AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * During a drag both the left page and the one entering from the right are visible, so both
     * get the current caption state without reloading data.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    /**
     * A newly selected page gets the current caption state, which covers pages created before the
     * last caption toggle.
     */
    @Override
    public void onPageSelected(int position)
    {
        this.viewPager.pendingState = null;
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps their saved state;
     * fragmentRefs adds lookup of the live fragment by position for caption updates.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Weak references keep the map from holding destroyed fragments; entries are cleared
         * rather than removed, so get() on a held reference can return null.
         */
        Map<Integer, WeakReference<android.support.v4.app.Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Builds the page from three parallel arrays at index i; the titles and captions arrays
         * need at least as many entries as photo_files, because getCount uses its length.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int i)
        {
            PhotoViewerFragment f;
            Resources r = getResources();
            if (r != null)
            {
                String[] photoFiles = r.getStringArray(R.array.Photogallery_1597169912_b3918ee331_photo_files);
                String[] photoTitles = r.getStringArray(R.array.Photogallery_1597169912_b3918ee331_photo_titles);
                String[] photoCaptions = r.getStringArray(R.array.Photogallery_1597169912_b3918ee331_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null)
                    f = PhotoViewerFragment.newInstance("Photogallery_1597169912_b3918ee331/gallery_0/" + photoFiles[i], photoTitles[i], photoCaptions[i], captionsVisible, captionSource);
                else
                    f = null;
            }
            else
                f = null;
            return f;
        }

        @Override
        public int getCount()
        {
            // The count is read fresh from resources on every call, the same array getPhotoPath
            // and getItem index into.
            String[] photos = getResources().getStringArray(R.array.Photogallery_1597169912_b3918ee331_photo_files);
            return photos.length;
        }

        /**
         * Clearing the reference after the base class drops the fragment makes loops over
         * fragmentRefs skip this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            WeakReference<android.support.v4.app.Fragment> weakFragment = fragmentRefs.get(position);
            if (weakFragment != null)
                weakFragment.clear();
        }

        /**
         * Records whichever fragment the base class returns, existing or new, replacing any
         * earlier reference for the position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Object object = super.instantiateItem(container, position);
            if (object != null)
            {
                PhotoViewerFragment f = (PhotoViewerFragment)object;
                WeakReference<android.support.v4.app.Fragment> weakFragment = fragmentRefs.get(position);
                if (weakFragment != null)
                    weakFragment.clear();
                fragmentRefs.put(position, new WeakReference<android.support.v4.app.Fragment>(f));
            }
            return object;
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending; it runs on the main
     * thread, since it is registered without a handler.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        private WallpaperChangeReceiver()
        {
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only a change that follows this activity's setStream call is reported, and clearing
            // the flag limits it to one toast.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }
}

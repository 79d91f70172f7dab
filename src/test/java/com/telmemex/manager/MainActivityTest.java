/*
 * Robolectric tests that drive the app by tapping views and following the intents each screen
 * starts. Before each test the shared storage is reset to one folder, all-files access is granted
 * and CAMERA is granted. After each test the renderer property is cleared. Started intents are
 * popped from the activity shadow and opened with open, and popups come from the application
 * shadow. idle and idleUntil run the main looper until posted work shows up. Helpers write PNG
 * files, pick album photos, and carry an edited image through to the print preview.
 */
package com.telmemex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.huantansheng.easyphotos.AlbumActivity;
import com.lib.picture_editor.EditorActivity;
import com.telmemex.manager.ui.mime.main.MainActivity;
import com.telmemex.manager.ui.mime.main.fra.ThreeMainFragment;
import com.telmemex.manager.ui.mime.main.fra.TwoMainFragment;
import com.telmemex.manager.ui.mime.print.PrintDetailActivity;
import com.telmemex.manager.ui.mime.print.card.BankCardActivity;
import com.telmemex.manager.ui.mime.print.card.IdCardActivity;
import com.telmemex.manager.ui.mime.remote.brand.BrandActivity;
import com.telmemex.manager.ui.mime.touping.LocalScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The storage root of the shared folders; one path for the run, as FileProvider keeps its roots. */
    private static final File STORAGE = new File("target/storage").getAbsoluteFile();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceStorage() {
        // Empties the folder left by the previous test, so file and row counts start from zero.
        FileUtils.deleteAllInDir(STORAGE);
        // The storage root and every public directory map to the same folder, so Movies, Pictures
        // and DCIM resolve under STORAGE.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        ShadowEnvironment.addExternalDir("primary");
        // Most tests run with all-files access held; the category test revokes it before opening
        // the screen.
        allFilesAccess(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void noRenderers() {
        // System properties are JVM-wide, so a renderer list set by one test would otherwise reach
        // later tests.
        System.clearProperty("dlna.renderers");
    }

    @Test
    public void startShowsPrintEntriesAndEachTabItsScreen() {
        MainActivity activity = open(MainActivity.class, null);
        View entries = activity.findViewById(R.id.ll_print);
        // Each row gives the entry to tap, the screen it must start and the expected type extra.
        // For example, tv_car must start IdCardActivity with type car.
        Object[][] flows = {{R.id.tv_id, IdCardActivity.class, "id"}, {R.id.tv_car, IdCardActivity.class, "car"},
                {R.id.tv_bank, BankCardActivity.class, "bank"}, {R.id.tv_license, BankCardActivity.class, "license"}};
        for (Object[] flow : flows) {
            activity.findViewById((int) flow[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop turn sees only
            // its own tap's start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) flow[1]).getName(), started.getComponent().getClassName());
            assertEquals(flow[2], started.getStringExtra("type"));
        }

        // Tab switches must be visible at once. The print tab removes the shown fragment and
        // brings the entry panel back.
        activity.findViewById(R.id.tab_remote).performClick();
        assertTrue(shown(activity) instanceof TwoMainFragment);
        assertEquals(View.GONE, entries.getVisibility());
        activity.findViewById(R.id.tab_cast).performClick();
        assertTrue(shown(activity) instanceof ThreeMainFragment);
        activity.findViewById(R.id.tab_print).performClick();
        assertNull(shown(activity));
        assertEquals(View.VISIBLE, entries.getVisibility());
    }

    @Test
    public void categoryTapAsksForStorageThenListsTheCopiedBrands() throws Exception {
        // Revoked before the activity opens, so the first category tap must ask for all-files
        // access.
        allFilesAccess(false);
        MainActivity activity = open(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tab_remote).performClick();
        RecyclerView grid = activity.findViewById(R.id.ry_device);

        // With access missing, tapping the first category must start the system screen for
        // all-files access.
        row(grid, 0).performClick();
        idle();
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        // Cancelling while access is still missing must start nothing further, not even the brand
        // list.
        shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadow.getNextStartedActivity());

        row(grid, 0).performClick();
        idle();
        // Access is granted before the result returns, as when the user enables it in settings and
        // comes back.
        allFilesAccess(true);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent[] brandList = new Intent[1];
        // The one-element array lets the lambda keep the intent it pops, because a local used in a
        // lambda must be effectively final. Polling covers a start that lands later than one
        // looper pass.
        idleUntil(() -> (brandList[0] = shadow.getNextStartedActivity()) != null);
        BrandActivity brands = open(BrandActivity.class, brandList[0]);
        assertEquals("电视", text(brands.findViewById(R.id.tv_title)));
        RecyclerView list = brands.findViewById(R.id.ry_files);
        // After the copy, category tv holds five brands, with Hisense first in name order.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Hisense", text(row(list, 0)));
    }

    @Test
    public void heldAccessCopiesTheBrandsOnFirstTap() throws Exception {
        // With access already held, the first tap on row 1, the second category, goes straight to
        // a brand list of four.
        MainActivity activity = open(MainActivity.class, null);
        activity.findViewById(R.id.tab_remote).performClick();
        row(activity.findViewById(R.id.ry_device), 1).performClick();
        // peekNextStartedActivity leaves the intent in place for the next line to pop.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        RecyclerView list = open(BrandActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.ry_files);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedRendererPlaysTheTappedLocalVideo() throws Exception {
        // Two renderer names are given, so the search below must list two devices, with Bedroom
        // second.
        System.setProperty("dlna.renderers", "Living Room,Bedroom");
        File movie = new File(STORAGE, "Movies/trip.mp4");
        movie.getParentFile().mkdirs();
        movie.createNewFile();
        // Movies holds one video and one image; only trip.mp4 must reach the video list.
        new File(STORAGE, "Movies/cover.jpg").createNewFile();
        MainActivity activity = open(MainActivity.class, null);
        activity.findViewById(R.id.tab_cast).performClick();

        // With no device chosen yet, the video entry only shows a toast and starts nothing.
        activity.findViewById(R.id.video).performClick();
        assertEquals("还未连接投屏设备", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.search_deceive).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView devices = popup.getContentView().findViewById(R.id.rv_devices);
        popup.getContentView().findViewById(R.id.bt_search).performClick();
        // idle runs the looper so that devices found by the search reach the adapter before
        // counting.
        idle();
        assertEquals(2, devices.getAdapter().getItemCount());
        // Picking row 1 must close the popup, put Bedroom on the device label and toast the name.
        row(devices, 1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("Bedroom", text(activity.findViewById(R.id.tv_device)));
        assertEquals("Bedroom", toast());
        activity.findViewById(R.id.search_deceive).performClick();
        // The close icon must dismiss the popup without changing the chosen device.
        popup.getContentView().findViewById(R.id.iv_fault).performClick();
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.video).performClick();
        idle();
        LocalScreenActivity local = open(LocalScreenActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView files = local.findViewById(R.id.ry_files);
        assertEquals(1, files.getAdapter().getItemCount());
        row(files, 0).performClick();
        // The toast carries the chosen renderer's name and the full path of the tapped file.
        assertEquals("Bedroom plays " + movie.getPath(), toast());
    }

    @Test
    public void bankCardPhotoFromCameraIsEditedThenShownForPrinting() throws Exception {
        BankCardActivity activity = open(BankCardActivity.class, new Intent().putExtra("type", "bank"));
        assertEquals("打印银行卡", text(activity.findViewById(R.id.tv_title)));
        assertEquals("点击上传银行卡图片", text(activity.findViewById(R.id.text_view23)));

        // Position 1 of the source menu is the camera, which must start image capture with an
        // output URI.
        Intent capture = choose(activity, R.id.con_01, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a red PNG to the URI the capture intent named, as a camera app would, before
        // handing back RESULT_OK.
        png(app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.RED);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Both card tests end the same way: the next started screen is the editor, and its result
        // leads to the print preview.
        editThenPrint(activity);
    }

    @Test
    public void idCardPrintsTheCompositeOfBothSides() throws Exception {
        // Registers the nested provider under the media authority, so MediaStore calls in this
        // test reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        IdCardActivity activity = open(IdCardActivity.class, new Intent().putExtra("type", "id"));
        assertEquals("打印身份证", text(activity.findViewById(R.id.tv_title)));
        View start = activity.getRightTitle();
        // Before any photo is picked, the right title button only shows a toast.
        start.performClick();
        assertEquals("请先选择需要打印的图片", toast());

        // The front comes from Pictures and the back from DCIM, which puts them at album positions
        // 0 and 1.
        picture("Pictures/front.png", Color.RED);
        // With only one side picked, Start must still refuse with the same toast.
        pickFromAlbum(activity, R.id.con_01, 0);
        start.performClick();
        assertEquals("请先选择需要打印的图片", toast());
        picture("DCIM/back.png", Color.BLUE);
        pickFromAlbum(activity, R.id.con_02, 1);
        // The second image in layout_img is set as soon as the second pick returns. iv_02 fills
        // later, hence the polling on the next line.
        assertNotNull(((ImageView) ((ViewGroup) activity.findViewById(R.id.layout_img)).getChildAt(1)).getDrawable());
        idleUntil(() -> ((ImageView) activity.findViewById(R.id.iv_02)).getDrawable() != null);

        // After both sides are picked, Start shows the saved toast and then starts the editor that
        // editThenPrint checks.
        start.performClick();
        idle();
        assertEquals("作品已保存到相册", toast());
        editThenPrint(activity);
    }

    /**
     * Returns the fragment in fl_fragment, or null while the print tab is showing.
     */
    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }
    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid: MODE_ALLOWED grants all-files
     * access, and MODE_IGNORED takes it away.
     */
    private void allFilesAccess(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * setup runs the activity through create, start and resume and makes it visible, so views
     * exist and events are bound. A null intent is accepted.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs every task now due on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, about three seconds in all, idling the main looper before each check
     * so results posted from other threads get run. The first check happens before any sleep. The
     * test fails if the condition never holds.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++, Thread.sleep(10)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not reached");
    }

    /**
     * Reads the text of the most recent toast. It throws NullPointerException if no toast was
     * shown.
     */
    private static String toast() {
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the RecyclerView creates and binds its
     * rows. A position with no laid-out row gives a null holder, and itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a 40 by 25 PNG filled with one colour, then closes the stream.
     */
    private static void png(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Creates a PNG at a path under STORAGE, making the parent folders first.
     */
    private static void picture(String path, int color) throws Exception {
        File file = new File(STORAGE, path);
        file.getParentFile().mkdirs();
        png(new FileOutputStream(file), color);
    }

    /** Taps the anchor, then menu entry position (0 album, 1 camera); returns what it starts. */
    private Intent choose(Activity activity, int anchor, int position) {
        // The tap opens the source popup, whose content view lists the menu entries as children in
        // order.
        activity.findViewById(anchor).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(position).performClick();
        // idle lets the tapped entry's start run before the intent is popped.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks the album's photo at position: the shared Pictures folder's, then DCIM's. */
    private void pickFromAlbum(Activity activity, int anchor, int position) {
        // Opens the album screen with the pick intent and taps the grid cell, then returns the
        // album's result to the card screen as if the user had chosen it.
        Intent open = choose(activity, anchor, 0);
        AlbumActivity album = open(AlbumActivity.class, open);
        // The grid is the first child of the album's content view.
        GridView grid = (GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, position, position);
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(album).getResultIntent());
    }

    private static void editThenPrint(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent edit = shadow.getNextStartedActivity();
        // The editor must receive its input as a content URI, not as a file path.
        assertEquals("content", ((Uri) edit.getParcelableExtra("com.lib.picture_editor.InputUri")).getScheme());
        EditorActivity editor = open(EditorActivity.class, edit);
        ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The editor's first control is tapped to finish it. Its result code and intent are then
        // passed back to the card screen unchanged.
        shadow.receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The preview must open with the print-picture title and show an image once Glide has
        // loaded it.
        PrintDetailActivity detail = open(PrintDetailActivity.class, shadow.getNextStartedActivity());
        assertEquals("打印图片", text(detail.findViewById(R.id.tv_title)));
        idleUntil(() -> ((ImageView) detail.findViewById(R.id.iv_image)).getDrawable() != null);
    }

    /** The device's media store, which Robolectric lacks, holding one image: a file in DCIM. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Set by insert and read by openFile and query, so the provider holds one image at a time.
         */
        private File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file goes under DCIM with the inserted DISPLAY_NAME. mkdirs only prepares the
            // folder; the file itself appears when written through openFile.
            file = new File(STORAGE, "DCIM/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            // Every insert returns id 1 appended to the given URI.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the recorded file in the requested mode; for example, w creates it for
            // writing.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any query returns one row, whose DATA column is the recorded file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Every update reports one row changed.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

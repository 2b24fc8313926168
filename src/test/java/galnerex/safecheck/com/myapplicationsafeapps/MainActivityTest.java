/*
 * Runs MainActivity under Robolectric against a package that requests one grouped and one
 * ungrouped permission, then checks the listed rows, their icons, the description dialog and the
 * interstitial shown when the dialog closes. installApp registers the package and its permission
 * data before each test. start launches the activity for a package name, drains the main looper
 * and returns the list view. The tests read row and dialog text by view id through text. The ad
 * check reads what InterstitialAd.show logs under the tag InterstitialAd.
 */
package galnerex.safecheck.com.myapplicationsafeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CAMERA = "android.permission.CAMERA";
    /**
     * CUSTOM gets no PermissionInfo, so its row exercises the fallback icon and the default
     * description.
     */
    private static final String CUSTOM = "com.example.permission.CUSTOM";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.app";
        app.requestedPermissions = new String[] {CAMERA, CUSTOM};
        PermissionInfo camera = new PermissionInfo();
        camera.name = CAMERA;
        camera.group = "android.permission-group.CAMERA";
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = camera.group;
        group.icon = android.R.drawable.ic_menu_camera;
        // Going through the shadow package manager lets MainActivity's getPackageInfo call with
        // GET_PERMISSIONS find com.example.app and return requestedPermissions in the order
        // CAMERA, CUSTOM.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(app);
        pm.addPermissionInfo(camera);
        pm.addPermissionGroupInfo(group);
    }

    private RecyclerView start(String pname) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("pname", pname);
        ViewGroup content = Robolectric.buildActivity(MainActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // Pending main-thread work runs before the list's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity passes the RecyclerView itself to setContentView, so it is the first child
        // of android.R.id.content.
        return (RecyclerView) content.getChildAt(0);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRequestedPermissionsInOrder() {
        RecyclerView list = start("com.example.app");
        assertEquals(2, list.getChildCount());
        assertEquals(CAMERA, text(list.getChildAt(0), R.id.tv));
        assertEquals(CUSTOM, text(list.getChildAt(1), R.id.tv));
        // For a package that is not installed, getPackageInfo throws NameNotFoundException, which
        // MainActivity catches, so the list stays empty and has zero rows.
        assertEquals(0, start("com.example.unknown").getChildCount());
    }

    @Test
    public void rowShowsGroupIconOrFallback() {
        RecyclerView list = start("com.example.app");
        ImageView grouped = list.getChildAt(0).findViewById(R.id.img);
        ImageView ungrouped = list.getChildAt(1).findViewById(R.id.img);
        // getCreatedFromResId compares the resource a drawable came from, not its pixels: CAMERA's
        // group icon versus the R.mipmap.android_ic fallback for CUSTOM.
        assertEquals(android.R.drawable.ic_menu_camera, shadowOf(grouped.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.android_ic, shadowOf(ungrouped.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapShowsDescriptionFromJsonOrDefault() {
        RecyclerView list = start("com.example.app");
        list.getChildAt(0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(CAMERA, text(dialog, R.id.permission_name));
        assertEquals("Takes pictures and records videos with the camera.", text(dialog, R.id.des));
        list.getChildAt(1).performClick();
        assertEquals("Description not available with us . ",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.des));
    }

    @Test
    public void closeShowsOneInterstitial() {
        RecyclerView list = start("com.example.app");
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing the log first means only the interstitial from this close click is counted.
        ShadowLog.clear();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Idling runs the loadAd completion that InterstitialAd posts to the main looper, which
        // sets loaded and calls the listener, before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("InterstitialAd");
        assertEquals(1, shown.size());
        List<String> ids = new ArrayList<>();
        for (int id : new int[] {R.string.int_2, R.string.int_3, R.string.int_4, R.string.int_5}) {
            ids.add(context.getString(id));
        }
        // The message is "show " plus the ad unit id, so dropping those five characters leaves the
        // id, which must match one of the four strings int_2 to int_5; the test does not fix which
        // one.
        assertTrue(ids.contains(shown.get(0).msg.substring("show ".length())));
    }
}

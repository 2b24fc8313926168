package galnerex.safecheck.com.myapplicationsafeapps;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class MainActivity extends Activity {

    // Lists the permissions requested by the package in the "pname" extra, or by this app
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pname = getIntent().getStringExtra("pname");
        if (pname == null) {
            pname = getPackageName();
        }
        ArrayList<AppInfo> permissions = new ArrayList<>();
        try {
            String[] requested = getPackageManager()
                    .getPackageInfo(pname, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String permission : requested) {
                    permissions.add(new AppInfo(permission, pname));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the list stays empty
        }
        // Made in code: inflated from a layout, RecyclerView would need the AAR's own R class
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PermissionAdapter(permissions, this));
        setContentView(recyclerView);
    }
}

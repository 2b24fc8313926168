/*
 * Binds a list of AppInfo entries into a RecyclerView, one permission per row, showing the
 * permission name and its permission group's icon as resolved through the PackageManager. Tapping
 * a row looks the permission up in the bundled permission.json asset and opens a dialog with its
 * description, or a fixed message when no entry matches. Closing that dialog picks one of four
 * interstitial ad unit ids from string resources at random, then loads that ad and shows it once
 * loading completes. Every bind, lookup, dialog and ad call uses the list and context passed to
 * the constructor.
 */
package galnerex.safecheck.com.myapplicationsafeapps;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; a row's adapter position is used
     * directly as the index into it.
     */
    private ArrayList<AppInfo> mDataset;
    /**
     * Source of the PackageManager, assets and resources, and the context the dialog and
     * interstitial are built with.
     */
    private Context context;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView imageView;
        private LinearLayout parent_ll;
        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv);
            imageView = v.findViewById(R.id.img);
            parent_ll = v.findViewById(R.id.parent_ll);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public PermissionAdapter(ArrayList<AppInfo> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PermissionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_permission, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
            holder.mTextView.setText(mDataset.get(position).getPermissionName());
            PackageManager pm = context.getPackageManager();
            // The icon is resolved using the entry's own package name from getPname; a null result
            // means some step of the lookup failed.
            Drawable drawable = getPermissionDrawable(mDataset.get(position).getPermissionName(), pm,
                    mDataset.get(position).getPname());
            if (drawable != null) {
                holder.imageView.setImageDrawable(drawable);
            }else{
                holder.imageView.setImageResource(R.mipmap.android_ic);
            }
            // Applies to either branch above; this int overload takes alpha on a 0 to 255 scale,
            // so 40 leaves the icon faint at about 16% opacity.
            holder.imageView.setAlpha(40);

            holder.parent_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description lookup runs on each tap, re-reading and re-parsing the JSON
                    // asset, using the position captured when this row was bound.
                    String    pDes = searchValue(mDataset.get(position).getPermissionName());
                    showPopup(mDataset.get(position).getPermissionName(), pDes);
                }
            });

    }


    private void showPopup(String permissionName, String pDes) {

        // A new dialog is built on every tap, from the adapter's context rather than the clicked
        // view's.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        // The transparent window background means only the custom layout's own drawing shows, not
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView permission_name = dialog.findViewById(R.id.permission_name);
        permission_name.setText(permissionName);
        TextView des = dialog.findViewById(R.id.des);
        // searchValue substitutes its fallback text itself when there is no match, so this branch
        // mainly catches an empty "des" value.
        if(pDes != null && !pDes.isEmpty() && pDes.length() > 0){
            des.setText(pDes);
        }else{
            des.setText("Description not available with us . ");
        }
        Button close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The popup is dismissed before the ad request starts, so a loaded ad appears over
                // the list rather than the dialog.
                dialog.cancel();
                // nextInt(4) yields 0 to 3, each equally likely; for example 1 selects int_3, and
                // 3 falls through to the else branch for int_5.
                int adNumber = (new Random().nextInt(4));
                if(adNumber == 0){
                    show_adds(context.getResources().getString(R.string.int_2));
                }else if(adNumber == 1){
                    show_adds(context.getResources().getString(R.string.int_3));
                }else if(adNumber == 2){
                    show_adds(context.getResources().getString(R.string.int_4));
                }else{
                    show_adds(context.getResources().getString(R.string.int_5));
                }

            }

        });

        dialog.show();
    }


    // Looks up the icon of the permission's group; null if it cannot be resolved
    private Drawable getPermissionDrawable(String permission,PackageManager mPackageManager,String packageName){

        Drawable drawable = null;
        try {
            // An unknown permission name throws NameNotFoundException here, which the catch turns
            // into a null return.
            PermissionInfo permissionInfo = mPackageManager.getPermissionInfo(permission, 0);
            PermissionGroupInfo groupInfo = mPackageManager.getPermissionGroupInfo(permissionInfo.group, 0);
            // The group's icon id is resolved against the resources of the package named by
            // packageName, not the package that declared the group.
            drawable = mPackageManager.getResourcesForApplication(packageName).getDrawable(groupInfo.icon);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // caller falls back to the default icon
        }
        return drawable;
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per AppInfo entry in the list given to the constructor.
        return mDataset.size();
    }

    /**
     * Reads the whole permission.json asset into a UTF-8 string, or returns null after logging any
     * IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = context.getAssets().open("permission.json");

            // The buffer is sized from available() and then filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }



    /**
     * Scans the "permission" array for the first object whose "name" matches case-insensitively
     * and returns its "des" text.
     */
    private String searchValue(String permissionName){
        String value = "Description not available with us . ";
        try {
            // Any failure, whether a missing asset, malformed JSON or an absent key, lands in the
            // catch below and leaves the fallback text as the result.
            JSONArray permissions = new JSONObject(loadJSONFromAsset()).getJSONArray("permission");



            for(int i=0;i<permissions.length();i++){
                String p_name = permissions.getJSONObject(i).getString("name");
                if(p_name.equalsIgnoreCase(permissionName)){
                    value = permissions.getJSONObject(i).getString("des");
                    break;
                }
            }


        }catch(Exception e){
            e.printStackTrace();
        }

        return value;
    }
    /**
     * Each call creates a new interstitial for the given ad unit id; it is shown only from the
     * load callback, so nothing appears if loading does not succeed.
     */
    private void show_adds(String adID) {


        final   InterstitialAd mInterstitialAd  = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded state is checked again before showing.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }



}

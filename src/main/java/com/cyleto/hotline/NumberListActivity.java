/*
 * Lists the directory entries of one department and lets the user call the number of a tapped
 * entry. onCreate reads the department from the "officeName" extra and queries
 * HotDatabaseHelper.getList. It either hands the cursor to TpListAdapter or, when there are no
 * rows, shows a "No results found" message in place of the list. A tap first requires the
 * CALL_PHONE permission; once it is held, showContextMenu reads the row and opens a dialog whose
 * single option carries the official value, and choosing it starts an ACTION_CALL to that number.
 */
package com.cyleto.hotline;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class NumberListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private HotDatabaseHelper databaseHelper;
    private TpListAdapter tpListAdapter;
    private ListView listViewNumber;
    private String department;
    /**
     * Set by showContextMenu to the row of the last tapped entry; listId holds that row's _id.
     */
    private Cursor selectedItemCursor;
    private int listId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView mAdView = (AdView) findViewById(R.id.adViewNumList);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        Typeface myfont= Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/MalithiWeb.ttf");
        TextView toolbarTitle=(TextView) this.findViewById (R.id.toolbar_title);
        toolbarTitle.setTypeface(myfont);
        UniConverter uniConverter = new UniConverter();
        String convertedTitle=uniConverter.convert("දින පොත");
        toolbarTitle.setText(convertedTitle);

        Intent intent=getIntent();
        department=intent.getStringExtra("officeName");
        databaseHelper= new HotDatabaseHelper(this);
        Cursor cursor=databaseHelper.getList(department);
        listViewNumber=(ListView)findViewById(R.id.num_list);
        listViewNumber.setOnItemClickListener(this);

        // The cursor is closed here only when it is empty; otherwise it is handed to the adapter
        // still open.
        if (cursor.moveToFirst()){
            tpListAdapter=new TpListAdapter(this,cursor);
            listViewNumber.setAdapter(tpListAdapter);
        }
        else {
            TextView resultsFound = (TextView)findViewById(R.id.feed_back);
            listViewNumber.setVisibility(View.GONE);
            resultsFound.setVisibility(View.VISIBLE);
            resultsFound.setText("No results found");
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without the permission, the request below is sent with code 1, which
        // onRequestPermissionsResult matches; granting it opens nothing, so the entry must be
        // tapped again.
        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                 == PackageManager.PERMISSION_GRANTED)) {
            showContextMenu(position);
        }
        else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    public void showContextMenu(final int position) {
        // The permission state is captured now and checked again when an option is chosen.
        final int havePermissionCall = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
        // The adapter item is cast to a Cursor and read at once for the _id and official columns.
        selectedItemCursor=(Cursor)tpListAdapter.getItem(position);
        listId=selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));

        ConMenuItem menuOptions[] = new ConMenuItem[] {
                new ConMenuItem(
                        selectedItemCursor.getString(selectedItemCursor.getColumnIndex("official")),
                        R.drawable.call_phone
                ),
        };
        // Removing empty text items from the list
        List conMenuItemsList = new ArrayList<ConMenuItem>();
        // With only one option, a blank official value leaves menuItems empty and the dialog opens
        // with no rows.
        for (int i = 0; i < menuOptions.length; i++) {
            if (menuOptions[i].toString().trim().length() != 0) {
                conMenuItemsList.add(menuOptions[i]);
            }
        }
        final ConMenuItem[] menuItems = (ConMenuItem[]) conMenuItemsList.toArray(new ConMenuItem[conMenuItemsList.size()]);
        ListAdapter myAdapter = setContextMenuAdapter(menuItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(myAdapter,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // which indexes the filtered array the dialog was built from; an official
                        // of "123" gives the URI tel:123, and ACTION_CALL dials it without a
                        // further confirmation screen.
                        intent.setData(Uri.parse("tel:" + menuItems[which].toString()));
                        if (havePermissionCall == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the CALL_PHONE request from onItemClick; only a denial produces feedback,
            // as a short toast.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Permission denied to call phone", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public ListAdapter setContextMenuAdapter(final ConMenuItem[] item) {
        // select_dialog_item supplies the row layout, and text1 shows each item's toString, which
        // is its text.
        ListAdapter adapter = new ArrayAdapter<ConMenuItem>(this,
                android.R.layout.select_dialog_item, android.R.id.text1, item){
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass builds or reuses the row and sets its text; only the left icon
                // and its padding are added here.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                // Put the image on the TextView
                tv.setCompoundDrawablesWithIntrinsicBounds(item[position].icon, 0, 0, 0);
                // Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                // dp5 is 5 dp converted to pixels and rounded: density 2.0 gives 5*2+0.5=10.5,
                // cast to 10 px; density 1.5 gives 8.0, so 8 px.
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };
        return adapter;
    }
}

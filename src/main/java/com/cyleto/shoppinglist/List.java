/*
 * Shows the shopping list from ShoppingListDatabaseHelper in a ListView through SListAdapter. The
 * list is filtered by the category picked in a spinner, and the user can mark items bought, edit
 * them, remove them or clear the list. onStart creates the helper, the spinner and the adapter,
 * and most other methods use the fields it sets. Each data change is written through the helper,
 * then changeCursor is given a fresh getList(category) query, and refreshMenu picks the options
 * menu from whether any rows and any bought rows exist. When getListRows returns no row, the
 * spinner and list are hidden and a feedback text is shown in their place.
 */
package com.cyleto.shoppinglist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class List extends Fragment implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener{
    private ShoppingListDatabaseHelper databaseHelper;
    /**
     * Row of the adapter's cursor last tapped in onItemClick; edit reads quantity and note from it
     * later, so nothing may move or swap the adapter's cursor in between.
     */
    private Cursor selectedItemCursor;
    /**
     * Inputs of the edit dialog, assigned in edit and read back in save.
     */
    private EditText textQuantity, textNote;
    /**
     * Application context set in onStart; makeListSpinner loads the font asset through it and the
     * adapter is built with it.
     */
    private Context context;
    private SListAdapter listAdapter;
    private TextView feedback;
    private Spinner spinner;
    private ListView listViewList;
    /**
     * Filter passed to getList; makeListSpinner resets it to "Full List" and onItemSelected
     * replaces it with the label the user picks.
     */
    private String category = "Full List";
    /**
     * id column of the tapped row; buy, cancel purchase, save and delete all act on this id.
     */
    private int listId;
    private Context mContext;
    /**
     * Kept so save and cancel, run from the dialog's own buttons, can dismiss it.
     */
    private AlertDialog alertDialogEdit;
    private ArrayAdapter<String> adapterCat;
    private ArrayList<String> strCat;
    /**
     * Menu received in onPrepareOptionsMenu, kept so refreshMenu can rebuild it after a change;
     * refreshMenu needs it to have been set first.
     */
    private Menu mymenu;

    @Override
    public void onResume(){
        super.onResume();
        // makeListSpinner resets category to "Full List", so each return to the fragment requeries
        // the list unfiltered.
        makeListSpinner();
        listAdapter.changeCursor(databaseHelper.getList(category));
        // moveToFirst() is true only when getListRows returns a row. The code treats that as "the
        // list has items" and only then restores the normal view.
        if(databaseHelper.getListRows().moveToFirst()){
            showNormal();
        }
    }

    /**
     * The menu is stored and cleared first so inflations do not pile up. menu_list_full is
     * inflated when haveBuy returns a row, menu_list_half when rows exist but haveBuy has none,
     * and nothing when the list is empty.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.mymenu = menu;
        menu.clear();
        if(databaseHelper.getListRows().moveToFirst()){
            if(databaseHelper.haveBuy().moveToFirst()){
                getActivity().getMenuInflater().inflate(R.menu.menu_list_full, menu);
            }else{
                getActivity().getMenuInflater().inflate(R.menu.menu_list_half, menu);
            }
        }else{
            return;
        }
    }

    //Options Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Each of the three ids opens a non-cancelable yes/no dialog, and only Yes runs the
        // action. Both clear-list ids lead to the same newList. Any other id goes to the
        // superclass.
        int id = item.getItemId();
        if(id == R.id.menu_clear_buy){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Remove all purchased items?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            removeAllBuy();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
            return true;
        }else if(id == R.id.menu_clear_list){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Delete all items?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {newList();}
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
            return true;
        }else if (id == R.id.menu_clear_list_half){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure you want to delete all items and get a new shopping list").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            newList();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the spinner's selection changes; the chosen label becomes the filter and the list
     * is requeried with it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        category    = parent.getItemAtPosition(position).toString();
        listAdapter.changeCursor(databaseHelper.getList(category));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only inflates the layout. Its views are looked up later through getActivity().findViewById
     * in onStart, once the view is attached.
     */
    @Override
    public  View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        return inflater.inflate(R.layout.activity_list, container, false);
    }

    @Override
    public void onStart(){
        super.onStart();

        MobileAds.initialize(getActivity().getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        // The banner's visibility is driven by the listener: VISIBLE once an ad loads and GONE
        // when loading fails.
        final AdView mAdView = (AdView) getActivity().findViewById(R.id.adViewList);
        AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
        });

        // Makes the host call onPrepareOptionsMenu, which supplies the menu that refreshMenu
        // reuses.
        setHasOptionsMenu(true);
        // Must be set before makeListSpinner, which loads the font through context, and the helper
        // must exist before it too, because the spinner entries come from getCategory.
        context = getActivity().getApplicationContext();
        databaseHelper = new ShoppingListDatabaseHelper(getActivity());
        makeListSpinner();
        listViewList = (ListView) getActivity().findViewById(R.id.shopping_list);
        // The adapter starts on "Full List", since makeListSpinner has just reset category.
        listAdapter = new SListAdapter(context, databaseHelper.getList(category));
        listViewList.setAdapter(listAdapter);
        listViewList.setOnItemClickListener(this);
        mContext = context;
        if(!databaseHelper.getListRows().moveToFirst()){
            showFeedback();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // CursorAdapter.getItem returns the adapter's own cursor moved to this position, so the
        // row is read straight from it.
        selectedItemCursor = (Cursor) listAdapter.getItem(position);
        int status = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("status"));
        listId = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("id"));
        ListAdapter dialogListAdapterNo = setContextMenuAdapterNo();
        ListAdapter dialogListAdapterYes = setContextMenuAdapterYes();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // status 0 shows Buy/Edit/Remove and status 1 shows Cancel purchase/Remove. The switch
        // cases follow the entry order of setContextMenuAdapterNo and setContextMenuAdapterYes;
        // for example, tapping the second entry of an unbought item gives item 1 and calls edit.
        if(status == 0) {
            builder.setAdapter(dialogListAdapterNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                // After marking the row bought, the list is requeried so its row
                                // is redrawn, and the menu is rebuilt because the full/half choice
                                // depends on bought rows.
                                databaseHelper.setBuy(listId,1);
                                listAdapter.changeCursor(databaseHelper.getList(category));
                                refreshMenu();
                                Toast.makeText(getActivity(), "Item purchased", Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                edit();
                                break;
                            case 2:
                                deleteItem();
                                break;
                        }
                    }
            });
        }else if(status == 1){
            builder.setAdapter(dialogListAdapterYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch(item) {
                        case 0:
                            // Same steps as Buy with status 0, so the row goes back to unbought
                            // and the menu may switch back to the half version.
                            databaseHelper.setBuy(listId,0);
                            listAdapter.changeCursor(databaseHelper.getList(category));
                            refreshMenu();
                            Toast.makeText(getActivity(), "Item purchase canceld", Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            deleteItem();
                            break;
                    }
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //Edit Item
    public void edit(){
        // Pre-fills quantity and note from the tapped row. The dialog is non-cancelable, so only
        // its Cancel and Save buttons close it.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_dialog_edit,(ViewGroup)getActivity().findViewById(R.id.layout_root_edit));
        textQuantity = (EditText) dialogView.findViewById(R.id.inputQuantityEdit);
        textNote = (EditText) dialogView.findViewById(R.id.inputNoteEdit);

        String item = selectedItemCursor.getString(selectedItemCursor.getColumnIndex("quantity"));
        textQuantity.setText(item);

        String note = selectedItemCursor.getString(selectedItemCursor.getColumnIndex("note"));
        textNote.setText(note);
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setView(dialogView);
        alertDialogEdit =build.create();
        alertDialogEdit.setCancelable(false);
        alertDialogEdit.show();
        Button closeButton = (Button) dialogView.findViewById(R.id.dialog_button_cancel_edit);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button saveButton = (Button) dialogView.findViewById(R.id.dialog_button_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The helper gets the note before the quantity. Relies on edit having set textNote,
     * textQuantity and alertDialogEdit; the list is requeried before the dialog closes.
     */
    public void save(){
        databaseHelper.editItem(listId,textNote.getText().toString(),textQuantity.getText().toString());
        listAdapter.changeCursor(databaseHelper.getList(category));
        alertDialogEdit.dismiss();
        Toast.makeText(getActivity(),"Saved changes", Toast.LENGTH_LONG).show();
    }
    public void cancel(){
        alertDialogEdit.dismiss();
    }

    /**
     * Resets the filter, sets up the empty-list feedback text with the bundled font and converted
     * text, and rebuilds the spinner from getCategory so its entries follow the current data. The
     * listener is attached after the adapter, so later picks reach onItemSelected.
     */
    public void makeListSpinner(){
        category = "Full List";
        feedback = (TextView) getActivity().findViewById(R.id.feed_back);
        Typeface myTypefaceFeedback = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        feedback.setTypeface(myTypefaceFeedback);
        UniConverter converter = new UniConverter();
        feedback.setText(converter.convert("බඩු ලැයිස්තුවේ භාණ්ඩ නොමැත "));
        spinner = (Spinner) getActivity().findViewById(R.id.category_list);
        strCat = databaseHelper.getCategory();
        adapterCat 	= 	new 	ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strCat);
        adapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterCat);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Both only toggle visibility and never requery; showNormal is used by onResume and
     * RefreshTheList once rows exist again.
     */
    public void showFeedback(){
        spinner.setVisibility(View.GONE);
        listViewList.setVisibility(View.GONE);
        feedback.setVisibility(View.VISIBLE);
    }

    public void showNormal(){
        spinner.setVisibility(View.VISIBLE);
        listViewList.setVisibility(View.VISIBLE);
        feedback.setVisibility(View.GONE);
    }

    /**
     * After deleting listId there are three cases. If rows remain in the current category, the
     * list is only requeried. If that category is now empty but other rows exist, makeListSpinner
     * rebuilds the spinner and falls back to "Full List". For example, removing the last item of a
     * filtered category while other items remain shows the whole list again. If no rows remain at
     * all, the feedback view replaces the list.
     */
    public void deleteItem(){
        databaseHelper.deleteItem(listId);
        if(databaseHelper.getList(category).moveToFirst()){
            listAdapter.changeCursor(databaseHelper.getList(category));
            Toast.makeText(getActivity(), "Item Removed", Toast.LENGTH_LONG).show();
        }else{
            if(databaseHelper.getListRows().moveToFirst()){
                makeListSpinner();
                listAdapter.changeCursor(databaseHelper.getList(category));
                Toast.makeText(getActivity(), "Item Removed", Toast.LENGTH_LONG).show();
            }else{
                showFeedback();
            }
        }
        // Runs in every branch, so the menu also empties when the last row is gone.
        refreshMenu();
    }

    /**
     * After deleteAll the adapter gets the now-empty query, and refreshMenu inflates nothing
     * because getListRows has no row, which leaves the menu empty.
     */
    public void newList(){
        databaseHelper.deleteAll();
        listAdapter.changeCursor(databaseHelper.getList(category));
        refreshMenu();
        if(!databaseHelper.getListRows().moveToFirst()){
            showFeedback();
        }
    }

    /**
     * If rows remain after deleteAllBuy, the filter returns to "Full List" and the spinner, list
     * and menu are rebuilt; otherwise only the feedback view is shown.
     */
    public void removeAllBuy(){
        databaseHelper.deleteAllBuy();
        if(databaseHelper.getListRows().moveToFirst()){
            category = "Full List";
            makeListSpinner();
            listAdapter.changeCursor(databaseHelper.getList(category));
            refreshMenu();
            Toast.makeText(getActivity(), "Removed all purchased items", Toast.LENGTH_LONG).show();
        }else{
            showFeedback();
        }
    }

    /**
     * Entry order is the index used by onItemClick's status 0 switch (0 Buy, 1 Edit, 2 Remove).
     * Each row uses the platform select_dialog_item layout, and ArrayAdapter takes the text from
     * each entry's toString.
     */
    public ListAdapter setContextMenuAdapterNo(){
        final ConMenuItem itemContextMenu[] = new ConMenuItem[] {
                new ConMenuItem("Buy", R.drawable.context_buy),
                new ConMenuItem("Edit", R.drawable.context_edit),
                new ConMenuItem("Remove", R.drawable.context_remove)
        };

        ListAdapter adapter = new ArrayAdapter<ConMenuItem>(
                getActivity(),
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                itemContextMenu){
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textView= (TextView) v .findViewById(android.R.id.text1);

                //Put the image on the TextView
                textView.setCompoundDrawablesWithIntrinsicBounds(itemContextMenu[position].icon, 0, 0, 0);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                // With density 2.0, dp5 is 5 * 2.0 + 0.5 = 10.5, cast to 10 px; adding 0.5 before
                // the cast rounds to the nearest pixel instead of truncating.
                textView.setCompoundDrawablePadding(dp5);

                return v;
            }
        };
        return adapter;
    }

    /**
     * Same pattern for a bought item, with two entries: 0 Cancel purchase and 1 Remove, matching
     * onItemClick's status 1 switch.
     */
    public ListAdapter setContextMenuAdapterYes(){
        final ConMenuItem contextMenuYes[] = new ConMenuItem[] {
                new ConMenuItem("Cancel purchase", R.drawable.context_cancel),
                new ConMenuItem("Remove", R.drawable.context_remove)
        };

        ListAdapter dialogListAdapterYes = new ArrayAdapter<ConMenuItem>(
                getActivity(),android.R.layout.select_dialog_item,android.R.id.text1,contextMenuYes){
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textView= (TextView) v .findViewById(android.R.id.text1);

                //Put the image on the TextView
                textView.setCompoundDrawablesWithIntrinsicBounds(contextMenuYes[position].icon, 0, 0, 0);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                textView.setCompoundDrawablePadding(dp5);

                return v;
            }
        };
        return dialogListAdapterYes;
    }

    /**
     * Same choice as onPrepareOptionsMenu, applied at once to the stored menu so it matches the
     * data right after a change.
     */
    public void refreshMenu(){
        mymenu.clear();
        if(databaseHelper.getListRows().moveToFirst()){
            if (databaseHelper.haveBuy().moveToFirst()) {
                getActivity().getMenuInflater().inflate(R.menu.menu_list_full, mymenu);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.menu_list_half, mymenu);
            }
        }
    }

    /**
     * Called from ShoppingList.RefreshList, the activity's Items.OnAddItemsListener callback. It
     * rebuilds the spinner, requeries, and brings the list back if showFeedback had hidden it and
     * rows now exist.
     */
    public void RefreshTheList(){
        makeListSpinner();
        listAdapter.changeCursor(databaseHelper.getList(category));
        if(databaseHelper.getListRows().moveToFirst()){
            showNormal();
        }
    }
}

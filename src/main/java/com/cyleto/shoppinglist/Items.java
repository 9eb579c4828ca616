/*
 * Fragment that browses the catalogue of shopping items by category and adds chosen items to a
 * list through ShoppingListDatabaseHelper. The category spinner sets the category field, and every
 * reload of the item list queries getItems(category) into ItemsAdapter. Tapping an item stores its
 * row id in listId, which the add dialog's button later passes to addToList. User-made items in
 * "My Items" that are not yet listed first get an Add/Delete menu. The options menu opens a dialog
 * that saves new items under "My Items". After an add, the host activity, which must implement
 * OnAddItemsListener, is told to refresh its list.
 */
package com.cyleto.shoppinglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * Registers itself as both the spinner's selection listener and the list's click listener in
 * onStart.
 */
public class Items extends Fragment implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    private AlertDialog alertDialogAdd;
    private AlertDialog alertDialogNew;
    private Spinner spinner;
    private Spinner spinnerQuantity;
    private ItemsAdapter itemAdapter;
    /**
     * Initial category, used for the first query before the spinner reports any selection.
     */
    private String category = "Beans & Grains";
    private EditText textItemName;
    private EditText textQuantity;
    private EditText textNote;
    private Context context;
    private Context mContext;
    private ShoppingListDatabaseHelper databaseHelper;
    /**
     * Cursor row read in onItemClick; the row comes from the adapter's cursor, so it stays open
     * and is not closed here.
     */
    private Cursor selectedItemCursor;
    /**
     * Row id of the last tapped item. It is set in onItemClick and read later by the delete choice
     * and by addToList, so a dialog always acts on the most recent tap.
     */
    private int listId;
    /**
     * Set in onAttach from the host activity and used by updateListFragment after every add.
     */
    private OnAddItemsListener mListener;

    /**
     * The host activity implements this so the fragment can tell it to reload its shopping list
     * after an item is added.
     */
    public interface OnAddItemsListener {
        void RefreshList();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row's text as the category name, so the spinner's array entries must match the
        // category values stored in the database.
        category = parent.getItemAtPosition(position).toString();
        itemAdapter.changeCursor(databaseHelper.getItems(category));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_new:
                showInsertNewDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_items, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Declares that this fragment adds menu items, so onCreateOptionsMenu is called to add the
        // new-item entry.
        setHasOptionsMenu(true);

        //Ad
        MobileAds.initialize(getActivity().getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // The AdView starts in whatever visibility the layout gives it; the listener below shows
        // it once an ad loads and hides it when loading fails.
        final AdView mAdView = (AdView) getActivity().findViewById(R.id.adViewItem);
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_FEMALE)
                .build();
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


        // The application context is used for the database helper and adapter because it outlives
        // the activity.
        context = getActivity().getApplicationContext();
        databaseHelper = new ShoppingListDatabaseHelper(context);

        //Spinner
        spinner = (Spinner) getActivity().findViewById(R.id.category_item);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.category_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Setting the adapter may trigger an onItemSelected for the first entry, which sets
        // category and swaps the cursor again.
        spinner.setOnItemSelectedListener(this);


        ListView itemList = (ListView) getActivity().findViewById(R.id.item_list);
        // First load uses the category field, which still holds its default until the spinner
        // reports a selection.
        itemAdapter = new ItemsAdapter(context, databaseHelper.getItems(category));
        itemList.setAdapter(itemAdapter);
        itemList.setOnItemClickListener(this);

        mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A CursorAdapter returns its cursor moved to the given position, so the column reads
        // below take that row's values.
        selectedItemCursor = (Cursor) itemAdapter.getItem(position);
        String cat = selectedItemCursor.getString(selectedItemCursor.getColumnIndex("category"));
        listId = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));

        // Any row returned means the item is already on the list; the cursor is closed right after
        // the check because only its emptiness is needed.
        Cursor inList = databaseHelper.isInList(listId);
        boolean listed = inList.moveToFirst();
        inList.close();
        // Only user-created items that are not on the list can be deleted; every other tap goes
        // straight to the add dialog.
        if (cat.equals("My Items") && !listed) {
            ListAdapter adapterUser = setContextMenuAdapterUser();
            AlertDialog.Builder userContext = new AlertDialog.Builder(getActivity());
            userContext.setAdapter(adapterUser, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The indices match the order of the two entries in setContextMenuAdapterUser:
                    // 0 is "Add to list" and 1 is "Delete".
                    switch (which) {
                        case 0:
                            add();
                            break;
                        case 1:
                            // Deletes the item by the stored listId, then reloads the current
                            // category so the row disappears from the list.
                            databaseHelper.deleteUserItem(listId);
                            itemAdapter.changeCursor(databaseHelper.getItems(category));
                            Toast.makeText(getActivity(), "Item deleted", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
            AlertDialog alertUser = userContext.create();
            alertUser.setCanceledOnTouchOutside(true);
            alertUser.show();
        } else {
            add();
        }
    }

    public void add() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog's EditTexts and buttons are looked up in this inflated view and kept in
        // fields for addToList.
        View popupView = layoutInflater.inflate(R.layout.custom_dialog_add, (ViewGroup) getActivity().findViewById(R.id.layout_root_add));

        textQuantity = (EditText) popupView.findViewById(R.id.inputQuantity);
        textNote = (EditText) popupView.findViewById(R.id.inputNote);

        AlertDialog.Builder alertDialogBuilderAdd = new AlertDialog.Builder(getActivity());
        alertDialogBuilderAdd.setView(popupView);
        alertDialogAdd = alertDialogBuilderAdd.create();
        // Cannot be cancelled, so the dialog closes only through the add or cancel buttons.
        alertDialogAdd.setCancelable(false);
        alertDialogAdd.show();

        // Looked up on the dialog after show(), which is when the dialog's view hierarchy is in
        // place.
        spinnerQuantity = (Spinner) alertDialogAdd.findViewById(R.id.quntity_item_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.quantity_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuantity.setAdapter(adapter);

        Button buttonCancelAdd = (Button) popupView.findViewById(R.id.dialog_button_cancel);
        buttonCancelAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelAddDialog();
            }
        });
        Button buttonAdd = (Button) popupView.findViewById(R.id.dialog_button_add);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addToList();
            }
        });
    }

    public void addToList() {
        // The quantity is the typed number followed directly by the spinner's unit text, with no
        // separator: "2" plus a unit "kg" is stored as "2kg". An empty number field stores the
        // unit alone.
        databaseHelper.addToList(listId, textNote.getText().toString(), textQuantity.getText().toString() + spinnerQuantity.getSelectedItem().toString());
        itemAdapter.changeCursor(databaseHelper.getItems(category));
        // Tells the host activity to refresh before the dialog closes; this needs mListener, which
        // onAttach sets.
        updateListFragment();
        alertDialogAdd.dismiss();
        Toast.makeText(getActivity(), "Item added to your shopping list", Toast.LENGTH_LONG).show();
    }

    public void cancelAddDialog() {
        alertDialogAdd.dismiss();
    }

    public ListAdapter setContextMenuAdapterUser() {
        // The order of the entries fixes the which values handled in onItemClick.
        final ConMenuItem[] itemUser = {
                new ConMenuItem("Add to list", R.drawable.context_add),
                new ConMenuItem("Delete", R.drawable.context_delete)
        };
        ListAdapter adapter = new ArrayAdapter<ConMenuItem>(
                getActivity(),
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                itemUser) {
            // Reuses the ArrayAdapter row and adds the entry's icon to the left of its text.
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setCompoundDrawablesWithIntrinsicBounds(itemUser[position].icon, 0, 0, 0);
                // Converts 5 dp to pixels, rounding to the nearest pixel: density 1.5 gives 7.5 +
                // 0.5 = 8 px; density 2.0 gives 10.5, truncated to 10 px.
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };
        return adapter;
    }

    public void showInsertNewDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.custom_dialog_new, (ViewGroup) getActivity().findViewById(R.id.layout_root_new));

        textItemName = (EditText) popupView.findViewById(R.id.inputItemName);

        AlertDialog.Builder alertDialogBuilderInsertNew = new AlertDialog.Builder(getActivity());
        alertDialogBuilderInsertNew.setView(popupView);
        alertDialogNew = alertDialogBuilderInsertNew.create();
        alertDialogNew.show();

        Button insertNewItem = (Button) popupView.findViewById(R.id.dialog_button_insert);
        insertNewItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                insertNew();
            }
        });
        Button cancel = (Button) popupView.findViewById(R.id.dialog_button_cancel_new);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelNewDialog();
            }
        });
    }

    public void insertNew() {
        // An empty name keeps the dialog open and only shows a toast; no row is written.
        if (textItemName.length() > 0) {
            databaseHelper.addNewItem(textItemName.getText().toString(), "My Items");
            // Moves the spinner to entry 11. When this changes the selection, onItemSelected runs,
            // sets category and reloads the list.
            spinner.setSelection(11);
            // Reloads with the category field as it stands now, which onItemSelected may update
            // again when the selection change is delivered.
            itemAdapter.changeCursor(databaseHelper.getItems(category));
            alertDialogNew.dismiss();
            Toast.makeText(getActivity(), "New item saved", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "Please enter a item name", Toast.LENGTH_LONG).show();
        }
    }

    public void cancelNewDialog() {
        alertDialogNew.dismiss();
    }

    private void updateListFragment() {
        // Throws a NullPointerException if the fragment is not attached, because mListener is only
        // set in onAttach.
        mListener.RefreshList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early with a clearer message when the host activity does not implement
            // OnAddItemsListener, rather than failing later on the first add.
            mListener = (OnAddItemsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener");
        }
    }
}

/*
 * Runs the shopping list, opened from the home activity's shop menu item, under Robolectric. Tab 1
 * holds the catalogue: a category spinner, an item list and an add dialog, plus own items under My
 * Items. Tab 0 holds the list itself, with a category filter, per-row dialogs and toolbar menu
 * entries. Within a test the database keeps earlier writes, so tests call open, write rows through
 * seedList, then call open again so a fresh activity reads them. The shop and controller fields
 * always point at the activity from the latest open or recreate, and every view helper reads from
 * shop.
 */
package com.cyleto.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyleto.calendar.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopping list, opened from the home menu: the catalogue, own items, the list and its menus. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    /**
     * The activity under test, replaced by each open and by recreate; find, list, row, select and
     * menu all read from it.
     */
    private ShoppingList shop;
    /**
     * Kept so a test can recreate the activity the way a rotation would.
     */
    private ActivityController<ShoppingList> controller;

    /**
     * Runs tasks posted to the main looper, such as spinner selection callbacks and tab changes,
     * so their effects are visible before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the shopping list as the home menu does and waits for the catalogue's seeding. */
    private void open(int tab) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(com.cyleto.calendar.R.id.action_shop);
        // The intent recorded by the home activity is passed on, so the activity starts exactly as
        // the menu would start it.
        controller = Robolectric.buildActivity(ShoppingList.class, shadowOf(home).getNextStartedActivity()).setup();
        shop = controller.get();
        // Polls up to 500 times at 10 ms while the latest dialog is showing, which gives catalogue
        // seeding about five seconds to finish.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
    }

    /** Puts the first catalogue items of a category on the list; the catalogue is seeded by then. */
    private static void seedList(String category, int count, boolean bought) {
        // Writes directly through the helper on the application context, bypassing the UI.
        ShoppingListDatabaseHelper helper = new ShoppingListDatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor items = helper.getItems(category);
        // Stops at count or when the cursor runs out, so a short category adds fewer rows. Each
        // row gets the item's _id, an empty note and quantity "1kg", which the edit test later
        // reads back.
        for (int i = 0; i < count && items.moveToNext(); i++) {
            helper.addToList(items.getInt(items.getColumnIndex("_id")), "", "1kg");
        }
        // Only the first row that getList returns for the category is marked bought, with
        // setBuy(id, 1); this cursor's key column is "id", not "_id".
        if (bought) {
            Cursor list = helper.getList(category);
            list.moveToFirst();
            helper.setBuy(list.getInt(list.getColumnIndex("id")), 1);
        }
        // Closes the helper's database so the next activity opens its own connection.
        helper.closeDb();
    }

    private View find(int id) {
        return shop.findViewById(id);
    }

    private ListView list(int id) {
        return (ListView) find(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View row(int listId, int position) {
        // With a null convertView the adapter builds a new row from its current data, so rows can
        // be read without a layout pass.
        return list(listId).getAdapter().getView(position, null, list(listId));
    }

    private void select(int spinnerId, int position) {
        ((Spinner) find(spinnerId)).setSelection(position);
        // Idling is needed because the spinner's item-selected callback is posted, not called
        // during setSelection.
        idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String option(AlertDialog dialog, int position) {
        // Reads the text of one entry in a list-style dialog, such as a row's action list.
        return dialog.getListView().getAdapter().getItem(position).toString();
    }

    private Menu menu() {
        // The toolbar menu changes with the tab and with the list's state, so tests check which
        // entries it holds.
        return ((Toolbar) find(R.id.my_toolbar)).getMenu();
    }

    /** Picks a menu entry, then answers the question it asks with Yes. */
    private void menuYes(int itemId) {
        // Checking first that the entry is on the toolbar makes the test fail when the entry is
        // hidden in the current state.
        assertNotNull(menu().findItem(itemId));
        shadowOf(shop).clickMenuItem(itemId);
        // The positive button is the Yes answer; idling lets the resulting refresh finish.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void catalogueListsACategoryAndAddsAnItemToTheList() throws InterruptedException {
        open(1);
        Spinner categories = (Spinner) find(R.id.category_item);
        // Twelve categories, starting with "Beans & Grains"; index 4 lists five items.
        assertEquals(12, categories.getAdapter().getCount());
        assertEquals("Beans & Grains", categories.getAdapter().getItem(0).toString());
        select(R.id.category_item, 4);
        assertEquals(5, list(R.id.item_list).getAdapter().getCount());
        assertEquals(new UniConverter().convert("කිරි"), text(row(R.id.item_list, 0), R.id.items_item));

        // Tapping a catalogue row opens the add dialog. A quantity of "2" shows as "2kg" on the
        // list row, and the note appears as typed.
        list(R.id.item_list).performItemClick(null, 0, 0);
        AlertDialog add = latestDialog();
        ((EditText) add.findViewById(R.id.inputQuantity)).setText("2");
        ((EditText) add.findViewById(R.id.inputNote)).setText("fresh");
        add.findViewById(R.id.dialog_button_add).performClick();
        idle();

        // After the first item is added, the list shows and the empty feedback hides.
        assertEquals(View.VISIBLE, find(R.id.shopping_list).getVisibility());
        assertEquals(View.GONE, find(R.id.feed_back).getVisibility());
        View added = row(R.id.shopping_list, 0);
        assertEquals("2kg", text(added, R.id.quantity));
        assertEquals("fresh", text(added, R.id.note));

        // Recreated, as on rotation: the restored list still refreshes when an item is added.
        controller.recreate();
        shop = controller.get();
        idle();
        select(R.id.category_item, 4);
        // A second item is added with the dialog's defaults; a count of 2 proves the restored list
        // adapter still refreshes.
        list(R.id.item_list).performItemClick(null, 1, 1);
        latestDialog().findViewById(R.id.dialog_button_add).performClick();
        idle();
        assertEquals(2, list(R.id.shopping_list).getAdapter().getCount());
    }

    @Test
    public void converterReusedConvertsEachTextAloneAndKeepsLeadingDigits() {
        UniConverter converter = new UniConverter();
        assertEquals(new UniConverter().convert("\u0db4\u0dcf\u0db1\u0dca"), converter.convert("\u0db4\u0dcf\u0db1\u0dca"));
        assertEquals(new UniConverter().convert("\u0d9a\u0dd2\u0dbb\u0dd2"), converter.convert("\u0d9a\u0dd2\u0dbb\u0dd2"));
        // The leading "2 " passes through and only the rest is converted.
        assertEquals("2 " + new UniConverter().convert("\u0d9a\u0dd2\u0dbb\u0dd2"), converter.convert("2 \u0d9a\u0dd2\u0dbb\u0dd2"));
    }

    @Test
    public void ownItemsAreSavedUnderMyItemsAndCanBeDeleted() throws InterruptedException {
        open(1);
        assertNotNull(menu().findItem(R.id.menu_new));
        shadowOf(shop).clickMenuItem(R.id.menu_new);
        AlertDialog dialog = latestDialog();
        // An empty name shows a toast and saves nothing; after a name is typed, the same button
        // saves the item.
        dialog.findViewById(R.id.dialog_button_insert).performClick();
        assertEquals("Please enter a item name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.inputItemName)).setText("Soap bar");
        dialog.findViewById(R.id.dialog_button_insert).performClick();
        idle();

        // After the insert the category spinner switches to My Items, and the new item is the
        // first row.
        assertEquals("My Items", ((Spinner) find(R.id.category_item)).getSelectedItem().toString());
        View own = row(R.id.item_list, 0);
        assertEquals("Soap bar", text(own, R.id.items_item_english));
        list(R.id.item_list).performItemClick(null, 0, 0);
        AlertDialog choice = latestDialog();
        // Own items offer "Add to list" at 0; option 1 deletes the item, which leaves My Items
        // empty.
        assertEquals("Add to list", option(choice, 0));
        shadowOf(choice).clickOnItem(1);
        assertEquals(0, list(R.id.item_list).getAdapter().getCount());
    }

    @Test
    public void listShowsRowsFiltersByCategoryAndShowsItsEmptyMessage() throws InterruptedException {
        open(0);
        // A fresh database has no list rows, so the feedback shows instead of the list.
        assertEquals(View.VISIBLE, find(R.id.feed_back).getVisibility());
        assertEquals(View.GONE, find(R.id.shopping_list).getVisibility());

        seedList("Fruits", 2, false);
        seedList("Dairy", 1, true);
        open(0);
        Spinner filter = (Spinner) find(R.id.category_list);
        // The filter holds "Full List" plus one entry for each category on the list: 1 + Dairy +
        // Fruits = 3.
        assertEquals(3, filter.getAdapter().getCount());
        assertEquals("Full List", filter.getAdapter().getItem(0));
        // The full list puts unbought rows first.
        assertEquals(3, list(R.id.shopping_list).getAdapter().getCount());
        // imageBuy is hidden on unbought rows. The bought Dairy row sorts last, at index 2, with
        // its mark visible.
        assertEquals(View.GONE, row(R.id.shopping_list, 0).findViewById(R.id.imageBuy).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.shopping_list, 2).findViewById(R.id.imageBuy).getVisibility());
        // The last filter entry is Fruits, which narrows the list to its two rows.
        select(R.id.category_list, filter.getAdapter().getCount() - 1);
        assertEquals("Fruits", filter.getSelectedItem());
        assertEquals(2, list(R.id.shopping_list).getAdapter().getCount());
    }

    @Test
    public void rowActionsBuyEditCancelAndRemove() throws InterruptedException {
        open(0);
        seedList("Fruits", 1, false);
        open(0);
        // An unbought row offers Buy, Edit and Remove; a bought row offers Cancel purchase and
        // Remove, so Remove moves from index 2 to index 1.
        list(R.id.shopping_list).performItemClick(null, 0, 0);
        AlertDialog unbought = latestDialog();
        assertEquals("Buy", option(unbought, 0));
        assertEquals("Edit", option(unbought, 1));
        assertEquals("Remove", option(unbought, 2));
        shadowOf(unbought).clickOnItem(1);
        AlertDialog edit = latestDialog();
        // The edit dialog is prefilled with the seeded "1kg". Saving updates the row at once,
        // without idling.
        assertEquals("1kg", ((EditText) edit.findViewById(R.id.inputQuantityEdit)).getText().toString());
        ((EditText) edit.findViewById(R.id.inputQuantityEdit)).setText("3kg");
        ((EditText) edit.findViewById(R.id.inputNoteEdit)).setText("ripe");
        edit.findViewById(R.id.dialog_button_save).performClick();
        assertEquals("3kg", text(row(R.id.shopping_list, 0), R.id.quantity));
        assertEquals("ripe", text(row(R.id.shopping_list, 0), R.id.note));

        list(R.id.shopping_list).performItemClick(null, 0, 0);
        // Choosing Buy marks the row bought, so the next tap shows the bought options.
        shadowOf(latestDialog()).clickOnItem(0);
        list(R.id.shopping_list).performItemClick(null, 0, 0);
        AlertDialog bought = latestDialog();
        assertEquals("Cancel purchase", option(bought, 0));
        assertEquals("Remove", option(bought, 1));
        shadowOf(bought).clickOnItem(1);
        // Removing the last row shows the empty message.
        assertEquals(View.VISIBLE, find(R.id.feed_back).getVisibility());
    }

    @Test
    public void removingARowRefreshesResetsTheFilterOrShowsTheEmptyMessage() throws InterruptedException {
        open(0);
        seedList("Fruits", 2, false);
        seedList("Dairy", 1, false);
        open(0);
        Spinner filter = (Spinner) find(R.id.category_list);
        // The filter entries are Full List, Dairy and Fruits, so index 2 is Fruits.
        select(R.id.category_list, 2);
        assertEquals("Fruits", filter.getSelectedItem());

        // The category keeps a row: the filtered list is refreshed.
        list(R.id.shopping_list).performItemClick(null, 0, 0);
        // Option 2 is Remove for an unbought row.
        shadowOf(latestDialog()).clickOnItem(2);
        assertEquals(1, list(R.id.shopping_list).getAdapter().getCount());
        assertEquals("Fruits", filter.getSelectedItem());

        // The category empties but the list does not: the filter goes back to the full list.
        list(R.id.shopping_list).performItemClick(null, 0, 0);
        shadowOf(latestDialog()).clickOnItem(2);
        // Idling is needed here because resetting the filter fires a posted selection callback.
        idle();
        assertEquals("Full List", filter.getSelectedItem());
        assertEquals(1, list(R.id.shopping_list).getAdapter().getCount());

        // The list empties: the empty message shows.
        list(R.id.shopping_list).performItemClick(null, 0, 0);
        shadowOf(latestDialog()).clickOnItem(2);
        assertEquals(View.VISIBLE, find(R.id.feed_back).getVisibility());
        assertEquals(View.GONE, find(R.id.shopping_list).getVisibility());
    }

    @Test
    public void listMenuOffersANewListOrClearingBoughtItems() throws InterruptedException {
        open(0);
        seedList("Fruits", 2, false);
        open(0);
        // With only unbought rows, the menu offers menu_clear_list_half and not menu_clear_buy;
        // confirming it empties the list.
        assertNotNull(menu().findItem(R.id.menu_clear_list_half));
        assertNull(menu().findItem(R.id.menu_clear_buy));
        menuYes(R.id.menu_clear_list_half);
        assertEquals(View.VISIBLE, find(R.id.feed_back).getVisibility());

        // Seeds two Fruits rows and marks the first bought, which brings menu_clear_list and
        // menu_clear_buy. Clearing bought rows leaves one unbought row.
        seedList("Fruits", 2, true);
        open(0);
        assertNotNull(menu().findItem(R.id.menu_clear_list));
        menuYes(R.id.menu_clear_buy);
        assertEquals(1, list(R.id.shopping_list).getAdapter().getCount());
        assertEquals(View.GONE, row(R.id.shopping_list, 0).findViewById(R.id.imageBuy).getVisibility());

        // Adds a bought Dairy row; menu_clear_list then empties the whole list, and the entry
        // disappears from the menu.
        seedList("Dairy", 1, true);
        open(0);
        menuYes(R.id.menu_clear_list);
        assertEquals(View.VISIBLE, find(R.id.feed_back).getVisibility());
        assertTrue(menu().findItem(R.id.menu_clear_list) == null);
    }
}

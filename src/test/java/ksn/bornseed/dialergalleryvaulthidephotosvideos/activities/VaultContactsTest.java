/*
 * Runs the hidden-contacts screens, the list AddContactToHideActivity and the editor
 * AddEditContactActivity, starting from the vault hub through the helpers statically imported from
 * ContactsNotesScreens. Contacts are seeded and read back through CalculatorView, which acts as
 * the store behind the list. Static state on the screens (the interstitial flags, the
 * selected-contact set and editMode) is set or cleared in setUp, or in the test itself, so each
 * run starts from known values.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static java.util.Arrays.asList;
import static ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ContactsNotesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import data.CalculatorView;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import models.ContactInfo;

/** The hidden contacts, each run from the vault hub. */
@RunWith(RobolectricTestRunner.class)
public class VaultContactsTest {

    private Application app;
    private CalculatorView store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new CalculatorView(app);
        // The splash's defaults: "11" = no ad for this screen.
        SplashActivity.addContactInterstitial = "11";
        // The back interstitial gets the same "11", so leaving the screen shows no ad either.
        SplashActivity.addContactBackInterstitial = "11";
        // selectedContacts is a static collection; clearing it keeps rows selected in one test
        // from being deleted in the next.
        AddContactToHideActivity.selectedContacts.clear();
    }

    private RecyclerView list(AddContactToHideActivity screen) {
        return screen.findViewById(R.id.rcv_contacts);
    }

    // List, search by name, delete of the tapped rows, add opens the editor in add mode.
    @Test
    public void contactListSearchesDeletesSelectedAndAdds() {
        store.insertContact("1", "Anna", "9876543210");
        store.insertContact("2", "Bob", "5550001111");
        store.insertContact("3", "Dan", "5550002222");
        AddContactToHideActivity screen = fromHub(R.id.btn_contacts, AddContactToHideActivity.class);
        // Rows come out in the order the contacts were inserted, with name and number in separate
        // views.
        assertEquals(asList("Anna", "Bob", "Dan"), rows(list(screen), R.id.tv_name));
        assertEquals(asList("9876543210", "5550001111", "5550002222"), rows(list(screen), R.id.tv_number));

        click(screen, R.id.ic_search);
        // "AN" keeps Anna and Dan but drops Bob, so the search matches part of the name while
        // ignoring case.
        type(screen, R.id.edt_search, "AN");
        assertEquals(asList("Anna", "Dan"), rows(list(screen), R.id.tv_name));
        click(screen, R.id.ic_close);

        // With the search closed the full list is back, so row 1 is Bob; tapping it selects him,
        // and delete removes only that selected row.
        click(row(list(screen), 1));
        click(screen, R.id.ic_delete);
        assertEquals("Contacts Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Anna", "Dan"), rows(list(screen), R.id.tv_name));
        assertEquals(2, store.getAllContacts().size());

        AddContactToHideActivity.editMode = 1; // left so by an earlier edit
        // Add resets editMode to 0 before opening the editor, so it starts in add mode.
        click(screen, R.id.ic_add);
        next(screen, AddEditContactActivity.class);
        assertEquals(0, AddContactToHideActivity.editMode);
    }

    // Delete with nothing selected only asks for a selection; Back returns to the hub.
    @Test
    public void deleteWithoutSelectionKeepsContactsAndBackOpensHub() {
        store.insertContact("1", "Anna", "9876543210");
        AddContactToHideActivity screen = fromHub(R.id.btn_contacts, AddContactToHideActivity.class);
        // With nothing selected, delete only shows a toast and the stored contact is kept.
        click(screen, R.id.ic_delete);
        assertEquals("Please Select At Least One Contact To Delete", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.getAllContacts().size());

        click(screen, R.id.ic_back);
        // Back starts the hub rather than only finishing the list.
        next(screen, VaultOptionMainActivity.class);
    }

    // The editor's checks, then a new contact that the list shows.
    @Test
    public void addContactIsCheckedSavedAndListed() {
        AddContactToHideActivity screen = fromHub(R.id.btn_contacts, AddContactToHideActivity.class);
        click(screen, R.id.ic_add);
        AddEditContactActivity editor = next(screen, AddEditContactActivity.class);

        // The name is checked first; with a name, "98765" (five digits) is still rejected and
        // nothing is saved until the ten-digit number is entered.
        click(editor, R.id.ic_save);
        assertEquals("Please Enter Name First", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.edt_name, "Anna");
        type(editor, R.id.edt_number, "98765");
        click(editor, R.id.ic_save);
        assertEquals("Please Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.getAllContacts().size());

        type(editor, R.id.edt_number, "9876543210");
        click(editor, R.id.ic_save);
        assertEquals("Contact Saved Successfully", ShadowToast.getTextOfLatestToast());
        // tick() runs before next, since the editor's return to the list is expected only after
        // it.
        tick();
        screen = next(editor, AddContactToHideActivity.class);
        assertEquals(asList("Anna"), rows(list(screen), R.id.tv_name));
        assertEquals(asList("9876543210"), rows(list(screen), R.id.tv_number));
    }

    // The row's edit passes the contact; saving updates that contact only.
    @Test
    public void editContactUpdatesThatContact() {
        store.insertContact("7", "Anna", "9876543210");
        store.insertContact("8", "Bob", "5550001111");
        AddContactToHideActivity screen = fromHub(R.id.btn_contacts, AddContactToHideActivity.class);
        // The row's edit icon sets editMode to 1 and passes that contact, so the editor opens
        // filled with its name and number.
        click(row(list(screen), 0).findViewById(R.id.ic_edit));
        assertEquals(1, AddContactToHideActivity.editMode);
        AddEditContactActivity editor = next(screen, AddEditContactActivity.class);
        assertEquals("Anna", text(editor, R.id.edt_name));
        assertEquals("9876543210", text(editor, R.id.edt_number));

        type(editor, R.id.edt_name, "Anna Lee");
        type(editor, R.id.edt_number, "9876500000");
        click(editor, R.id.ic_save);
        assertEquals("Contact Updated Successfully", ShadowToast.getTextOfLatestToast());
        tick();
        screen = next(editor, AddContactToHideActivity.class);
        assertEquals(asList("Anna Lee", "Bob"), rows(list(screen), R.id.tv_name));
        ContactInfo updated = store.getAllContacts().get(0);
        // The id "7" is kept and Anna Lee is still first, so the save changed the existing contact
        // rather than adding a new one.
        assertEquals("7", updated.getId());
        assertEquals("9876500000", updated.getNumber());
    }

    // The row's call opens the dialer with the number, or calls once CALL_PHONE is granted.
    @Test
    public void callDialsOrCallsTheNumber() {
        store.insertContact("1", "Anna", "9876543210");
        AddContactToHideActivity screen = fromHub(R.id.btn_contacts, AddContactToHideActivity.class);
        // Without the CALL_PHONE permission the call icon only opens the dialer with a tel: URI
        // holding the number.
        click(row(list(screen), 0).findViewById(R.id.ic_call));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getData().toString());

        // Once the permission is granted, the same icon places the call directly with ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(list(screen), 0).findViewById(R.id.ic_call));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getData().toString());
    }
}

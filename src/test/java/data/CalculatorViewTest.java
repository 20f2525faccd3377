package data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import models.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class CalculatorViewTest {

    // Update and delete touch only the contact of the given id; quotes in values are kept as typed.
    @Test
    public void updateAndDeleteActOnOneIdOnly() {
        CalculatorView store = new CalculatorView(RuntimeEnvironment.getApplication());
        store.insertContact("1", "Anna", "9876543210");
        store.insertContact("2", "Bob", "5550001111");
        store.insertContact("3", "Cy", "5550002222");

        store.updateContact("2", "Bob O'Neil", "5550003333");
        store.deleteContact("1");

        ArrayList<ContactInfo> contacts = store.getAllContacts();
        assertEquals(2, contacts.size());
        assertEquals("Bob O'Neil", contacts.get(0).getName());
        assertEquals("5550003333", contacts.get(0).getNumber());
        assertEquals("Cy", contacts.get(1).getName());
        assertEquals("5550002222", contacts.get(1).getNumber());
    }
}

package database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.EcommerceEntry;

@RunWith(RobolectricTestRunner.class)
public class ContactHiderTest {

    // Each category getter sees only its own entries; the e-commerce icon stores them as "commerce".
    @Test
    public void categoriesKeepTheirOwnEntries() {
        Context context = RuntimeEnvironment.getApplication();
        ContactHider.insert(context, "commerce", "Shop", "me@shop", "s3cret", "gift card");
        ContactHider.insert(context, "atm", "Card", "1234", "0000", "");

        assertEquals(1, ContactHider.getAtmItems(context).size());
        assertEquals(0, ContactHider.getBankItems(context).size());
        EcommerceEntry shop = ContactHider.getEcommerceItems(context).get(0);
        assertEquals("me@shop", shop.getAccount());
        assertEquals("s3cret", shop.getPassword());
    }
}

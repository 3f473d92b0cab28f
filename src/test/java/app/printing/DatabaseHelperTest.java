/*
 * Exercises DatabaseHelper on Robolectric's SQLite store: each test writes rows through the insert
 * methods, reads them back as cursors through the query methods, and checks one column at a time
 * with the column helper. The first test covers the insert, query, delete and clear round trip for
 * services, modes, rates and numbers. The second covers how rate lookups match the '-1' wildcard
 * and order their results. The third checks that onUpgrade empties the tables yet leaves them
 * usable.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Drains the cursor from its current position, collecting the string at one column index for
     * each row, then closes it, so callers must not reuse the cursor. A query with no rows gives
     * an empty list.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    /**
     * Inserts one rate for service "7" with the given type, prefix, rate and operator id. All
     * other fields are fixed: "GP" is what getRates returns in column 7, and "88" is the value
     * later passed as the fourth argument of getRateDetailsForCard.
     */
    private void rate(String type, String prefix, String rate, String oid) {
        assertTrue(db.insertRate("7", type, prefix, rate, "1", "0", "5", "0", "0", "0", "1", "GP", "88", oid, "op", "tn"));
    }

    @Test
    public void job04_localStoreInsertsQueriesDeletesAndClears() {
        assertTrue(db.insertService("Flexiload", "flexi.png", "7", "1", "0", "1", "0", "88", "3", "a", "2", "n"));
        assertTrue(db.insertService("Bill Pay", "bill.png", "9", "1", "1", "0", "0", "88", "4", "b", "1", "m"));
        assertTrue(db.insertMode("1", "Prepaid", "7"));
        assertTrue(db.insertNumber("01711000000"));
        assertTrue(db.insertNumber("01811000000"));
        rate("1", "017", "2.5", "1");

        assertEquals(List.of("Flexiload", "Bill Pay"), column(db.getServices(), 0));
        // Only Bill Pay has "4" as its ninth argument. The single-id queries select by the third
        // argument, "7" or "9".
        assertEquals(List.of("Bill Pay"), column(db.getServicesByCategory("4", "5"), 0));
        assertEquals(List.of("Flexiload"), column(db.getServiceTitles("7"), 0));
        assertEquals(List.of("m"), column(db.getServiceSettings("9"), 0));
        assertEquals(List.of("flexi.png"), column(db.getServiceRequirements("7"), 6));
        assertEquals(List.of("Prepaid"), column(db.getModesForService("7"), 1));
        assertEquals(List.of("017"), column(db.getRatePrefixes("7", "1"), 0));
        assertEquals(List.of("2.5"), column(db.getRateDetails("7", "1", "017"), 0));
        assertEquals(List.of("GP"), column(db.getRates(), 7));

        // Deleting one number leaves the other. Each clear method then empties its table, checked
        // through getCount so no rows need reading.
        db.deleteNumber("01711000000");
        assertEquals(List.of("01811000000"), column(db.getNumbers(), 0));

        db.clearServices();
        db.clearModes();
        db.clearRates();
        db.clearNumbers();
        assertEquals(0, db.getServices().getCount());
        assertEquals(0, db.getModesForService("7").getCount());
        assertEquals(0, db.getRates().getCount());
        assertEquals(0, db.getNumbers().getCount());
    }

    @Test
    public void ratesOfTypeMinusOneMatchEveryTypeAndTheBestMatchComesFirst() {
        // One wildcard rate whose type and operator are both "-1", plus two typed rates: type "2"
        // for prefix 018 and type "3" for 019.
        rate("-1", "018", "3.5", "-1");
        rate("2", "018", "4.5", "5");
        rate("3", "019", "5.5", "5");

        // For type "2", both the wildcard and the exact 018 row match, so the prefix appears
        // twice. For type "1", only the wildcard matches, so the type "3" row for 019 never
        // appears.
        assertEquals(List.of("018", "018"), column(db.getRatePrefixes("7", "2"), 0));
        assertEquals(List.of("018"), column(db.getRatePrefixes("7", "1"), 0));
        assertEquals(List.of("3.5"), column(db.getRateDetails("7", "1", "018"), 0));
        // an exact operator and type come before the '-1' wildcards
        assertEquals(List.of("4.5", "3.5"), column(db.getRateDetailsForCard("7", "2", "018", "88", "5"), 0));
        // Operator "6" matches no exact row, so only the wildcard rate 3.5 is left.
        assertEquals(List.of("3.5"), column(db.getRateDetailsForCard("7", "2", "018", "88", "6"), 0));
    }

    @Test
    public void upgradeDropsAndRecreatesTheTables() {
        db.insertNumber("01711000000");
        db.insertNotice("10:00", "Subject", "Message", "1", "0");

        // onUpgrade is called directly, from version 2 to 3. Afterwards numbers and notices are
        // empty and a fresh insert still succeeds, so the tables were recreated.
        db.onUpgrade(db.getWritableDatabase(), 2, 3);

        assertEquals(0, db.getNumbers().getCount());
        assertEquals(0, db.getNotices().getCount());
        assertTrue(db.insertNumber("01911000000"));
    }
}

/*
 * Robolectric tests that bind the app's list, menu and spinner adapters inside a real activity and
 * check the text, colours, icons and bitmaps each row ends up showing. Screens builds the activity
 * and the list and lays the list out so that rows are bound, and each test then reads row views by
 * id. The tile checks share NAMES through items() and assertTiles, where item i carries the id 11
 * + i. SharedPreferences values are committed before an adapter is built, and the Picasso
 * singleton is swapped for one test and restored afterwards.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppHelper;

import sbsRecharge.v4.net2xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class TileAndRowAdaptersTest {

    /** Tile names; ids 11.. in order. The PNGs bigmartco1.png and star.png exist. */
    private static final String[] NAMES = {"Big Mart-Co_1", "tv one", "Star.png", "a b"};

    /**
     * Two 4x4 red PNGs are written under Downloads/b19 with the brand stored as "b19", and each
     * tile adapter is then expected to show a file or a monogram per name.
     */
    @Test
    public void job19_logoTilesFileOrMonogram() throws Exception {
        Activity activity = Screens.activity();
        // The brand is committed before any adapter is shown, so the folder name is in place by
        // the time rows bind.
        Screens.prefs(activity).putString("KEY_brand", "b19").commit();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "b19");
        // mkdirs returns false when the directory already exists, so isDirectory lets a rerun
        // pass.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // These two names are what the logo tiles derive. "Big Mart-Co_1" is lowercased and loses
        // its spaces, '-' and '_' to give bigmartco1, then gains ".png", and "Star.png" only needs
        // lowercasing. "tv one" and "a b" would give tvone.png and ab.png, which are never
        // written, so those rows fall back to monograms.
        for (String file : new String[] {"bigmartco1.png", "star.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
                solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        // Logo tiles: lower case without spaces, '-' and '_', ".png" added unless the name has it.
        String[] logo = {null, "TVO", null, "AB"};
        assertTiles(activity, new BrandLogoAdapter(activity, items(BrandItem::new)), R.id.logoName, logo,
                R.drawable.bg_logo, R.drawable.bg_no_logo);
        assertTiles(activity, new ChannelLogoAdapter(activity, items(ChannelItem::new)), R.id.logoName, logo,
                R.drawable.bg_logo, R.drawable.bg_no_logo);
        assertTiles(activity, new CountryLogoAdapter(activity, items(CountryItem::new)), R.id.logoName, logo,
                R.drawable.bg_logo, R.drawable.bg_no_logo);
        assertTiles(activity, new ProviderLogoAdapter(activity, items(ProviderItem::new)), R.id.logoName, logo,
                R.drawable.bg_logo, R.drawable.bg_no_logo);
        // IconListAdapter always adds ".png": "Star.png" looks for star.png.png.
        String[] always = {null, "TVO", "STA", "AB"};
        // IconListAdapter uses a transparent background for a found file and the gray circle for a
        // monogram.
        assertTiles(activity, new IconListAdapter(activity, items(ContactItem::new)), R.id.contact_name, always,
                R.color.transparent, R.drawable.circle_shape_gray);
        // BrandItem2 names its file itself, used as is: "star" is not star.png.
        ArrayList<Object> brands = new ArrayList<>(Arrays.asList(new BrandItem2(11, NAMES[0], "bigmartco1.png"),
                new BrandItem2(12, NAMES[1], "tvone.png"), new BrandItem2(13, NAMES[2], "star"),
                new BrandItem2(14, NAMES[3], "ab.png")));
        // Row 0 still finds bigmartco1.png, while "tvone.png", "star" and "ab.png" are missing, so
        // the same monogram array as IconListAdapter applies.
        assertTiles(activity, new BrandAdapter(activity, brands), R.id.textLabel, always,
                R.drawable.bg_logo, R.drawable.bg_no_logo);
        // Same items as above with BrandListAdapter's own name view and circle backgrounds, which
        // shows that the expected file choice does not depend on the view ids.
        assertTiles(activity, new BrandListAdapter(activity, brands), R.id.brandName, always,
                R.drawable.circle_shape, R.drawable.circle_shape_gray);
    }

    /**
     * Four offers cover the cases: full (Gold), no extra discount (Silver), a start date of "null"
     * (Bronze) and a one-character description (Basic). The currency "EUR" from prefs is appended
     * to prices and discounts.
     */
    @Test
    public void job20_offerRowsPriceAndRange() {
        Activity activity = Screens.activity();
        Screens.prefs(activity).putString("KEY_currency", "EUR").commit();
        RecyclerView list = Screens.show(Screens.list(activity), new OfferAdapter(activity, new ArrayList<>(Arrays.asList(
                new OfferItem("Gold", "Extra data", "12.50", "50", "2024-01-01", "2024-02-01"),
                new OfferItem("Silver", "Plain offer", "5", "", "2024-01-01", "2024-02-01"),
                new OfferItem("Bronze", "Some data", "7", "10", "null", "2024-02-01"),
                new OfferItem("Basic", "x", "3", "10", "2024-01-01", "2024-02-01")))));

        View gold = Screens.row(list, 0);
        assertEquals("Extra data", text(gold, R.id.subtitleText));
        assertEquals("@ 12.50 EUR", text(gold, R.id.priceText));
        assertEquals("Spacial Offer Extra Discount 50EUR", text(gold, R.id.offerDiscountText));
        assertEquals(View.VISIBLE, gold.findViewById(R.id.rangeContainer).getVisibility());
        assertEquals("from 2024-01-01 to 2024-02-01", text(gold, R.id.rangeText));
        // No extra discount, or a "null" date: no range.
        assertEquals("", text(Screens.row(list, 1), R.id.offerDiscountText));
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.rangeContainer).getVisibility());
        assertEquals(View.GONE, Screens.row(list, 2).findViewById(R.id.rangeContainer).getVisibility());
        // A description of one character is no offer.
        View basic = Screens.row(list, 3);
        assertEquals("Basic", text(basic, R.id.titleText));
        assertEquals("No Offer", text(basic, R.id.subtitleText));
        assertEquals("@ 3 EUR", text(basic, R.id.priceText));
        assertEquals("", text(basic, R.id.offerDiscountText));
        assertEquals(View.GONE, basic.findViewById(R.id.rangeContainer).getVisibility());
        // Gold's row recycled for Silver drops Gold's discount and range.
        View recycled = Screens.rebind(list, 0, 1);
        assertEquals("", text(recycled, R.id.offerDiscountText));
        assertEquals(View.GONE, recycled.findViewById(R.id.rangeContainer).getVisibility());
    }

    /**
     * A custom Picasso answers every request for the host assets.example with a green bitmap and
     * records each URI. It is placed in Picasso's static singleton field by reflection, so code
     * that takes the shared instance gets this one.
     */
    @Test
    public void job20_discountRowsFlagThroughPicasso() throws Exception {
        Activity activity = Screens.activity();
        // A copy-on-write list is used because load runs on Picasso's worker threads while the
        // test thread reads the list.
        List<String> requested = new CopyOnWriteArrayList<>();
        Bitmap flag = solid(Color.GREEN);
        Picasso picasso = new Picasso.Builder(activity).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "assets.example".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                requested.add(request.uri.toString());
                return new Result(flag, Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object before = singleton.get(null);
        singleton.set(null, picasso);
        try {
            RecyclerView list = Screens.show(Screens.list(activity), new DiscountAdapter(activity,
                    new ArrayList<>(Arrays.asList(new DiscountItem("Top up", "Acme", "DE", "10", "15"),
                            new DiscountItem("Bundle", "A", "bd", "5", "0")))));
            View acme = Screens.row(list, 0);
            assertEquals("Top up", text(acme, R.id.nameText));
            assertEquals("Acme", text(acme, R.id.subtitleText));
            assertEquals("Amout: 10", text(acme, R.id.titleText));
            assertEquals("discount: 15%", text(acme, R.id.discountText));
            View plain = Screens.row(list, 1);
            assertEquals("No Offer", text(plain, R.id.subtitleText));
            assertEquals("discount: 0%", text(plain, R.id.discountText));

            ImageView[] flags = {acme.findViewById(R.id.flagImage), plain.findViewById(R.id.flagImage)};
            // The loop polls up to 500 times. The sleep gives worker threads time to load, and
            // idling the main looper runs the posted tasks that set the drawables, so the wait is
            // bounded at a few seconds of wall time.
            for (int i = 0; i < 500 && !(shows(flags[0], flag) && shows(flags[1], flag)); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(shows(flags[0], flag) && shows(flags[1], flag));
            // The URIs are sorted first because the two loads may finish in either order.
            assertEquals(Arrays.asList("https://assets.example/img/flags/bd.png",
                    "https://assets.example/img/flags/de.png"), sorted(requested));
        } finally {
            // The singleton is restored before shutdown because Picasso refuses to shut down the
            // instance held as its singleton. Restoring it also keeps this instance out of later
            // tests.
            singleton.set(null, before);
            picasso.shutdown();
        }
    }

    /**
     * The four-line description is expected to be capped at three lines with an ellipsis at the
     * end.
     */
    @Test
    public void job21_descriptionSummaryAndTextRows() {
        Activity activity = Screens.activity();
        RecyclerView list = Screens.show(Screens.list(activity), new DescriptionAdapter(activity,
                new ArrayList<>(Arrays.asList(new DescriptionItem("Terms", "Line one\nLine two\nLine three\nLine four")))));
        TextView description = Screens.row(list, 0).findViewById(R.id.subtitleText);
        assertEquals("Terms", text(Screens.row(list, 0), R.id.titleText));
        assertEquals(3, description.getMaxLines());
        assertEquals(TextUtils.TruncateAt.END, description.getEllipsize());

        list = Screens.show(Screens.list(activity), new SummaryAdapter(activity,
                new ArrayList<>(Arrays.asList(new SummaryItem("Sales", "March", "1200")))));
        assertEquals("Sales", text(Screens.row(list, 0), R.id.summaryTitleText));
        assertEquals("March", text(Screens.row(list, 0), R.id.subtitleText));
        assertEquals("1200", text(Screens.row(list, 0), R.id.amountText));

        list = Screens.show(Screens.list(activity), new TextAdapter(activity,
                new ArrayList<>(Arrays.asList(new TextItem2("first note"), new TextItem2("second note")))));
        // Two child views confirm that TextAdapter makes one row per item.
        assertEquals(2, list.getChildCount());
        assertEquals("first note", text(Screens.row(list, 0), R.id.text));
        assertEquals("second note", text(Screens.row(list, 1), R.id.text));
    }

    @Test
    public void job23_menuTitlesColourAndIcon() {
        Activity activity = Screens.activity();
        String[] titles = {"History", "Resellers", "Find Distributor", "Reload", "Balance Card", "Add Balance", "Other"};
        // Colours and icons cover only the first six titles. "Find Distributor" and "Reload" share
        // a colour, and "Balance Card" and "Add Balance" share an icon.
        int[] colours = {R.color.black_60, R.color.colorAccent, R.color.verifyToast, R.color.verifyToast,
                R.color.secondary_text, R.color.dimgrey};
        int[] icons = {R.drawable.ic_history, R.drawable.ic_people_outline_black_24dp, R.drawable.ic_report,
                R.drawable.ic_reload_black_24dp, R.drawable.ic_credit_card_black_24dp,
                R.drawable.ic_credit_card_black_24dp};
        ArrayList<Object> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new TextItem2(title));
        }
        MenuItemAdapter adapter = new MenuItemAdapter(activity, R.layout.menu_item_row, items);
        ListView parent = new ListView(activity);
        // The loop stops at colours.length (6), so "Other" at index 6 is left to the separate
        // check below.
        for (int i = 0; i < colours.length; i++) {
            View row = adapter.getView(i, null, parent);
            TextView title = row.findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
            // Each title is passed as the assertion message, so a failure names the row.
            assertEquals(titles[i], ContextCompat.getColor(activity, colours[i]), title.getCurrentTextColor());
            Drawable icon = ((ImageView) row.findViewById(R.id.icon)).getDrawable();
            assertEquals(titles[i], icons[i], shadowOf(icon).getCreatedFromResId());
        }
        // A title the menu does not know stays blank, without an icon.
        View other = adapter.getView(6, null, parent);
        assertEquals("", text(other, R.id.title));
        assertNull(((ImageView) other.findViewById(R.id.icon)).getDrawable());
        // A recycled row (not the last one inflated) shows its new item, here a title built at run time.
        View recycled = adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);
        // StringBuilder yields a String that is not the same object as the literal "Reload", so
        // the icon only matches if titles are compared by content.
        items.add(new TextItem2(new StringBuilder("Rel").append("oad").toString()));
        // Position 7 exists only because of the item appended above, and assertSame proves the
        // convertView is reused rather than replaced.
        assertSame(recycled, adapter.getView(7, recycled, parent));
        assertEquals("Reload", text(recycled, R.id.title));
        Drawable icon = ((ImageView) recycled.findViewById(R.id.icon)).getDrawable();
        assertEquals(R.drawable.ic_reload_black_24dp, shadowOf(icon).getCreatedFromResId());
        // Rebinding the recycled "Reload" row to "Other" must clear both the title and the icon.
        adapter.getView(6, recycled, parent);
        assertEquals("", text(recycled, R.id.title));
        assertNull(((ImageView) recycled.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void job24_spinnerShowsStringsAndDropDown() {
        Activity activity = Screens.activity();
        Spinner spinner = new Spinner(activity);
        activity.setContentView(spinner);
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(activity, new String[] {"red", "blue"});
        spinner.setAdapter(adapter);
        // Selection is set before measuring and laying out, so the spinner builds its selected
        // view at position 1.
        spinner.setSelection(1);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        spinner.layout(0, 0, 480, 100);

        // The closed spinner's selected view is itself the TextView, while drop-down rows hold
        // theirs under R.id.text.
        assertEquals("blue", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("blue", spinner.getSelectedItem());
        assertEquals("red", text(adapter.getDropDownView(0, null, spinner), R.id.text));
        assertEquals("blue", text(adapter.getDropDownView(1, null, spinner), R.id.text));
    }

    /** Binds the tiles NAMES; monograms[i] null means row i shows the red PNG from Downloads/b19. */
    private static void assertTiles(Activity activity, RecyclerView.Adapter<?> adapter, int nameId,
            String[] monograms, int fileBackground, int plainBackground) {
        RecyclerView list = Screens.show(Screens.list(activity), adapter);
        for (int i = 0; i < NAMES.length; i++) {
            String where = adapter.getClass().getSimpleName() + " row " + i;
            View row = Screens.row(list, i);
            assertEquals(where, NAMES[i], text(row, nameId));
            // Each tile's ImageView is looked up by its item id (11 + i), so the adapter is
            // expected to give the logo view the item's id.
            ImageView logo = row.findViewById(11 + i);
            Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
            if (monograms[i] == null) {
                // A width of 4 identifies the 4x4 PNG written by the test, since a monogram bitmap
                // is compared separately below.
                assertEquals(where, 4, shown.getWidth());
                assertEquals(where, Color.RED, shown.getPixel(1, 1));
                assertEquals(where, fileBackground, shadowOf(logo.getBackground()).getCreatedFromResId());
            } else {
                // sameAs compares pixels with the monogram that AppHelper renders at size 14f, for
                // example "TVO" for "tv one".
                assertTrue(where, shown.sameAs(AppHelper.createTextBitmap(monograms[i], 14f)));
                assertEquals(where, plainBackground, shadowOf(logo.getBackground()).getCreatedFromResId());
            }
        }
    }

    /**
     * The maker receives the id as a string and the name, for example ("11", "Big Mart-Co_1") for
     * index 0.
     */
    private static ArrayList<Object> items(BiFunction<String, String, Object> make) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            items.add(make.apply(String.valueOf(11 + i), NAMES[i]));
        }
        return items;
    }

    /**
     * The 4x4 ARGB_8888 bitmap filled with one colour serves both as the PNG content and as
     * Picasso's result.
     */
    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * The check returns false while the view has no drawable or a non-bitmap one, so the polling
     * loop keeps waiting until Picasso's bitmap is set.
     */
    private static boolean shows(ImageView view, Bitmap bitmap) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(bitmap);
    }

    /**
     * A copy is sorted, so the shared recorded list is left untouched; sort(null) uses the
     * strings' natural order.
     */
    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        copy.sort(null);
        return copy;
    }

    /**
     * The cast assumes the view under id is a TextView, so the call fails on any other view type.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

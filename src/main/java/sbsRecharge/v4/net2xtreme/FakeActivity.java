package sbsRecharge.v4.net2xtreme;

import android.app.Activity;

/**
 * Holds Y, the key material that app.printing.AesCipher cuts its IV (characters 5 to 20) and key
 * (21 to 36) from. A placeholder: the real key material is not in this code.
 */
public class FakeActivity extends Activity {
    public static final String Y = "PLACEHOLDER-KEY-MATERIAL-NOT-THE-REAL-ONE";
}

/*
 * Checks AesCipher's round trip, space padding and hex helpers. encrypt pads the text's UTF-8
 * bytes with spaces to a multiple of 16. An input already aligned gets a whole extra block.
 * decrypt returns the padded bytes, spaces included, and empty or null input fails with "Empty
 * string".
 */
package app.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies Android framework classes on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {
    private final AesCipher cipher = new AesCipher();

    @Test
    public void job05_encryptsToHexAndDecryptsItBack() throws Exception {
        String hex = AesCipher.toHex(cipher.encrypt("01711000000"));

        // 11 characters pad to one 16-byte block, which is 32 hex digits.
        assertEquals(32, hex.length());
        // Shows the output is real ciphertext, not just the padded plaintext written as hex.
        assertNotEquals(AesCipher.toHex("01711000000     ".getBytes()), hex);
        assertEquals("01711000000     ", new String(cipher.decrypt(hex), StandardCharsets.UTF_8));
        // Non-ASCII text pads by its bytes: 10 characters, 18 bytes in UTF-8.
        String bangla = "Dhaka \u09a2\u09be\u0995\u09be";
        assertEquals(bangla + " ".repeat(14), new String(cipher.decrypt(AesCipher.toHex(cipher.encrypt(bangla))),
                StandardCharsets.UTF_8));
    }

    @Test
    public void padsWithSpacesToWholeBlocksAndAFullBlockWhenAligned() throws Exception {
        // "a" (1 byte) pads up to one 16-byte block.
        assertEquals(16, cipher.encrypt("a").length);
        // Exactly 16 bytes still gains a full 16-byte block of spaces, giving 32.
        assertEquals(32, cipher.encrypt("0123456789abcdef").length);
        String decrypted = new String(cipher.decrypt(AesCipher.toHex(cipher.encrypt("0123456789abcdef"))));
        assertEquals("0123456789abcdef" + " ".repeat(16), decrypted);
    }

    @Test
    public void hexKeepsLeadingZerosAndRejectsTooShortInput() {
        byte[] bytes = {0x00, 0x0f, (byte) 0xff, 0x10};
        assertEquals("000fff10", AesCipher.toHex(bytes));
        assertArrayEquals(bytes, AesCipher.fromHex("000fff10"));
        // Odd-length hex cannot form whole bytes, so fromHex gives null instead of throwing.
        assertNull(AesCipher.fromHex("0"));
        assertNull(AesCipher.toHex(null));
    }

    @Test
    public void emptyOrNullTextThrowsEmptyString() {
        // The message is checked exactly, so changing its wording breaks this test.
        assertEquals("Empty string", assertThrows(Exception.class, () -> cipher.encrypt("")).getMessage());
        assertEquals("Empty string", assertThrows(Exception.class, () -> cipher.decrypt(null)).getMessage());
    }
}

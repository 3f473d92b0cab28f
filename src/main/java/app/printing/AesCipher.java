/*
 * Encrypts strings with AES in CBC mode and decrypts hex ciphertext, using a key and IV cut from
 * the shared string FakeActivity.Y. The cipher has no padding, so encrypt space-pads text to whole
 * 16-byte blocks and decrypt returns those spaces with the text. One Cipher object is
 * re-initialised on every call.
 */
package app.printing;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sbsRecharge.v4.net2xtreme.FakeActivity;

public class AesCipher {
	private Cipher cipher;
	FakeActivity fakeActivity = new FakeActivity();
	private final String keyMaterial = FakeActivity.Y;
	/**
	 * The IV is characters 5 to 20 and the key is characters 21 to 36 of that string, so it must
	 * be at least 37 characters long or construction throws StringIndexOutOfBoundsException.
	 */
	private final String ivString = keyMaterial.substring(5, 21);
	private final String keyString = keyMaterial.substring(21, 37);
	private final IvParameterSpec ivSpec = new IvParameterSpec(
			ivString.getBytes());
	private final SecretKeySpec keySpec = new SecretKeySpec(
			keyString.getBytes(), "AES");

	public AesCipher() {
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return null;
		String r = "";
		for (int i = 0; i < buf.length; i++) {
			// Bytes below 0x10 get a leading zero so each byte becomes exactly two lowercase
			// digits, e.g. 0x0A gives "0a" and -1 gives "ff".
			if ((buf[i] & 0xFF) < 0x10)
				r += "0" + Integer.toHexString(buf[i] & 0xFF);
			else
				r += Integer.toHexString(buf[i] & 0xFF);
		}
		return r;
	}

	public static byte[] fromHex(String hex) {
		if (hex == null)
			return null;
		if (hex.length() < 2)
			return null;

		// Odd-length input drops its last digit, e.g. "0af" gives the single byte 0x0A; a pair
		// that is not hex throws NumberFormatException.
		byte[] out = new byte[hex.length() / 2];

		for (int i = 0; i < out.length; i++) {
			String temp = hex.substring(i * 2, i * 2 + 2);
			int n = Integer.parseInt(temp, 16);
			out[i] = (byte) n;
		}
		return out;
	}

	// pads with spaces to a multiple of the 16-byte block size (a full block when already aligned),
	// counting the encoded bytes, since a non-ASCII character takes more than one
	private static String padText(String rawData) {
		int padLen = 16 - rawData.getBytes().length % 16;
		String newData = rawData;
		for (int i = 0; i < padLen; i++) {
			newData += " ";
		}
		return newData;
	}

	public byte[] encrypt(String s) throws Exception {
		if (s == null || s.length() == 0)
			throw new Exception("Empty string");
		try {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			return cipher.doFinal(padText(s).getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}

	public byte[] decrypt(String s) throws Exception {
		if (s == null || s.length() == 0)
			throw new Exception("Empty string");
		byte decrypted[];
		try {
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			// Input is hex, two digits per byte, and must decode to whole 16-byte blocks, i.e. 32
			// digits per block; the returned plaintext still ends with the space padding.
			decrypted = cipher.doFinal(fromHex(s));
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}
		return decrypted;
	}
}

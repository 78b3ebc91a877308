/*
 * Wraps CipherUtil.crypt with a built-in key. encrypt passes text straight through crypt, while
 * decrypt passes it through and then Base64-decodes the result into a string.
 */
package unnamed;

import android.util.Base64;

public class StringCipher2 {

	private String cipherKey = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

	public StringCipher2() {
		// The key actually used is the Base64 encoding of the literal's bytes in the default
		// charset.
		cipherKey = Base64Util.encodeToString(cipherKey.getBytes(), Base64.DEFAULT);
	}

	public String encrypt(String content) {
		return CipherUtil.crypt(cipherKey, content);
	}

	public String decrypt(String content) {
		String temp = CipherUtil.crypt(cipherKey, content);
		// Empty crypt output returns null, and so does output that is not valid Base64.
		if (StringUtils.isNullOrEmpty(temp)) {
			return null;
		}
		String result;
		try {
			byte[] bs = Base64Util.decode(temp, Base64.DEFAULT);
			result = new String(bs);
			return result;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

}

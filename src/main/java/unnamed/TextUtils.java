/*
 * Assorted string helpers: file extension, e-mail syntax check, HTML escaping, a random
 * 20-character string, and extraction of text between asterisks.
 */
package unnamed;

import java.util.Random;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public final class TextUtils {

	private String escapedText;
	private boolean validEmail = true;
	private static String ALPHABET = "M8AaCObPcZd1Q2BR3Lefg9K0hiSjkTlIHJmnGopYX45qUrFsVtuX67vEwxyzD";

	/**
	 * Keeps the dot, so map.png gives .png; a name with no dot makes substring get -1 and throw.
	 */
	public String getExtension( String file ) { return file.substring( file.lastIndexOf("."), file.length() ); }

	public boolean isValidEmail( String email ) {

		validEmail = true;
		// The InternetAddress constructor parses the address and validate checks its syntax;
		// either one throwing AddressException gives false.
		try { new InternetAddress( email ).validate(); }
		catch ( AddressException ae ) { validEmail = false; }

		return validEmail;
	}

	public String escapeHtml( String toEscape ) {

		escapedText = toEscape;
		// & must go first, or the & of each entity added below would turn into &amp;lt; and so on.
		escapedText = escapedText.replace("&", "&amp;");
		escapedText = escapedText.replace("<", "&lt;");
		escapedText = escapedText.replace(">", "&gt;");
		escapedText = escapedText.replace("\"", "&quot;");
		return escapedText;
	}

	public static final String randomString() {

		Random rnd = new Random();
		int targetStringLength = 20;
		String result = "";

		// Each of the 20 characters is drawn independently from ALPHABET.
		for ( int i = 0; i < targetStringLength; i++ )
			result += ALPHABET.charAt( rnd.nextInt( ALPHABET.length() ) );

		return result;
	}

	public static final String extractMarked ( String when_text, boolean noValueForAnc, boolean is_stars, boolean is_hashtag ) {

		// Only the asterisk case is handled. With noValueForAnc false, or fewer than two
		// asterisks, the result is null; for a*b*c the result is b.
		if ( noValueForAnc ) {

			int first_marked = when_text.indexOf("*");
			int second_marked = when_text.indexOf("*", first_marked + 1);

			// The text between the first two marks
			if ( first_marked >= 0 && second_marked >= 0 )
				return when_text.substring( first_marked + 1, second_marked );
		}

		return null;
	}

}

/*
 * Stand-in for the a_vcard library (android-vcard.jar, a copy of the old Android
 * android.syncml.pim vCard parser), which no registry serves. It parses vCard 2.1/3.0 text into
 * VNode / PropertyNode trees with the fields the app reads. Only the members the app calls.
 */
package a_vcard.android.syncml.pim.vcard;

/** The text is not a well-formed vCard. */
public class VCardException extends Exception {

	public VCardException(String message) {
		super(message);
	}
}

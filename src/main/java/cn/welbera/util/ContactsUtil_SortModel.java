/*
 * Adds sortLetters and a sortToken to a contact. The constructor sets only the contact fields, so
 * sortLetters stays null and the token's strings stay empty unless assigned afterwards.
 */
package cn.welbera.util;

public class ContactsUtil_SortModel extends ContactsUtil_Contact {

    protected String sortLetters;
    
    protected ContactsUtil_SortToken sortToken = new ContactsUtil_SortToken();

    public ContactsUtil_SortModel(String name, String phoneNumber, String sortKey) {
		super(name, phoneNumber, sortKey);
	}

	@Override
	public String toString() {
        return "ContactsUtil_SortModel [sortLetters=" + sortLetters + ", sortToken=" + sortToken + ", name=" + name
            + ", phoneNumber=" + phoneNumber + ", simpleNumber=" + simpleNumber + ", sortKey=" + sortKey + "]";
    }
}

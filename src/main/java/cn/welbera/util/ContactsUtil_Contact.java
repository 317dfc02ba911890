/*
 * Holds one contact's name, phone number and sort key, and derives simpleNumber from the phone
 * number by removing every hyphen and whitespace character. Equality and hashing use name,
 * phoneNumber and sortKey but not simpleNumber.
 */
package cn.welbera.util;

public class ContactsUtil_Contact {
	public String name;
	public String phoneNumber;
	protected String simpleNumber;
	protected String sortKey;

	/**
	 * Leaves every field null, including simpleNumber.
	 */
	public ContactsUtil_Contact() {

	}

	public ContactsUtil_Contact(String name, String phoneNumber, String sortKey) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.sortKey = sortKey;

		// A null number leaves simpleNumber null instead of failing in replaceAll.
		if (this.phoneNumber != null) {
			// Each hyphen or whitespace character is removed, so "12-34 5" becomes "12345".
			simpleNumber = phoneNumber.replaceAll("\\-|\\s", "");
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((phoneNumber == null) ? 0 : phoneNumber.hashCode());
		result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the runtime classes must match, a ContactsUtil_SortModel never equals a plain
		// contact with the same fields.
		if (getClass() != obj.getClass())
			return false;
		ContactsUtil_Contact other = (ContactsUtil_Contact) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (phoneNumber == null) {
			if (other.phoneNumber != null)
				return false;
		} else if (!phoneNumber.equals(other.phoneNumber))
			return false;
		if (sortKey == null) {
			if (other.sortKey != null)
				return false;
		} else if (!sortKey.equals(other.sortKey))
			return false;
		return true;
	}
}

/*
 * Holds a contact's name, phone number and sort key, plus a simplified number, and compares
 * contacts by value over the three given fields.
 */
package cn.welbera.util;

public class ContactsUtilContact {
	public String name;
	public String phoneNumber;

	
	/**
	 * The phone number with hyphens and whitespace removed, for example "138-0013 8000" becomes
	 * "13800138000"; only the three-argument constructor sets it, and it stays null for a null
	 * phone.
	 */
	protected String simpleNumber;


	protected String sortKey;

	public ContactsUtilContact() {
		super();
	}

	public ContactsUtilContact(final String name, final String phoneNumber, final String sortKey) {
		super();
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.sortKey = sortKey;

		if (phoneNumber != null) {
			this.simpleNumber = phoneNumber.replaceAll("\\-|\\s", "");
		}

	}

	/**
	 * Two contacts are equal when name, phoneNumber and sortKey are all equal, with two nulls
	 * counting as equal; simpleNumber is ignored, and the exact-class check means a subclass
	 * instance never equals a base instance.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContactsUtilContact other = (ContactsUtilContact) obj;
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.phoneNumber == null) {
			if (other.phoneNumber != null) {
				return false;
			}
		} else if (!this.phoneNumber.equals(other.phoneNumber)) {
			return false;
		}
		if (this.sortKey == null) {
			if (other.sortKey != null) {
				return false;
			}
		} else if (!this.sortKey.equals(other.sortKey)) {
			return false;
		}
		return true;
	}

	/**
	 * Combines the same three fields as equals, so equal contacts always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		result = prime * result + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode());
		result = prime * result + (this.sortKey == null ? 0 : this.sortKey.hashCode());
		return result;
	}

}

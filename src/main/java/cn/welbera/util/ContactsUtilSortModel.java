/*
 * A contact extended with an index letter and a holder for its initials and full pinyin, which
 * ContactsUtil.search matches against.
 */
package cn.welbera.util;

public class ContactsUtilSortModel  extends ContactsUtilContact {

	
	
	/**
	 * Not set anywhere in this class; toString reports whatever a caller has assigned.
	 */
	protected String sortLetters; 


	protected ThreeStringHolder sortToken = new ThreeStringHolder();

	 
	public ContactsUtilSortModel(String name, String phoneNumber, String sortKey) {
		super(name, phoneNumber, sortKey);
	}



	@Override
	public String toString() {
		return "ContactsUtil_SortModel [sortLetters=" + this.sortLetters + ", sortToken=" + this.sortToken + ", name=" + this.name + ", phoneNumber=" + this.phoneNumber
				+ ", simpleNumber=" + this.simpleNumber + ", sortKey=" + this.sortKey + "]";
	}

}

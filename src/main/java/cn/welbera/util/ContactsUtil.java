/*
 * Keeps an in-memory list of contacts and searches it, either by phone number or by name and
 * pinyin. loadContacts records the number, fetches the shared CharacterParser and starts a
 * ContactsLoadTask on a new thread. getSortLetter, getSortLetterBySortKey and parseSortKey derive
 * index letters, initials and full pinyin from sort keys. getSortLetter reads characterParser,
 * which is only assigned in loadContacts, so loadContacts must run first. setWebData hands a
 * result to a page function in a WebView.
 */
package cn.welbera.util;

import com.chinaums.opensdk.util.CharacterParser;
import android.app.Activity;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsUtil {
	
	List<ContactsUtilSortModel> mAllContactsList =new ArrayList<ContactsUtilSortModel>();
	/**
	 * Matches runs of CJK unified ideographs; parseSortKey splits on these runs so that only the
	 * Latin (pinyin) pieces between Chinese characters remain.
	 */
	String chReg = "[\\u4E00-\\u9FA5]+"; 
	String mNumber;
	private CharacterParser characterParser;

	/**
	 * Converts the key to pinyin and keeps its upper-cased first character; anything outside A-Z,
	 * such as a digit, becomes "#", and a null key also gives "#".
	 */
	final String getSortLetter(final String sortKey) {
		String str = "#";
		if (sortKey != null) {
			// 获取首字母
			final String sortString = this.characterParser.getSelling(sortKey).substring(0, 1).toUpperCase(Locale.CHINESE);
			if (sortString.matches("[A-Z]")) {
				str = sortString.toUpperCase(Locale.CHINESE);
			}
		}
		return str;
	}

	/**
	 * Unlike getSortLetter, this does no pinyin conversion and uses the key's own first non-blank
	 * character; null or blank returns null, " li si" gives "L" and "3abc" gives "#".
	 */
	final String getSortLetterBySortKey(final String sortKey) {
		String str = null;
		if (sortKey == null || "".equals(sortKey.trim())) {
			return null;
		} else {
			str = "#";
			final String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
			if (sortString.matches("[A-Z]")) {
				str = sortString.toUpperCase(Locale.CHINESE);
			}
		}
		return str;
	}

	final List<ContactsUtilSortModel> search(final String str_search) {

		final List<ContactsUtilSortModel> matchedPersons = new ArrayList<ContactsUtilSortModel>();

		// Input starting with a digit, "+" or "/" is treated as a number search; anything else is
		// treated as a name or pinyin search.
		if (str_search.matches("^([0-9]|[/+]).*")) {

			// Hyphens and whitespace are removed so "138-0013 8000" can match the already stripped
			// simpleNumber.
			final String srcNum = str_search.replaceAll("\\-|\\s", "");

			for (final ContactsUtilSortModel person : this.mAllContactsList) {

				if (person.phoneNumber == null) {
					continue;
				}

				if (person.name == null) {
					continue;
				}

				// contains() uses ContactsUtilContact.equals (name, phone, sortKey), so a contact
				// equal to one already matched is added only once.
				if ((person.simpleNumber.contains(srcNum) || person.name.contains(str_search)) && !matchedPersons.contains(person)) {
					// This rewrites phoneNumber on the shared list entry itself, so later searches
					// and equality checks see the version without spaces.
					person.phoneNumber = person.phoneNumber.replace(" ", "");
					matchedPersons.add(person);

				}
			}
		} else {

			for (final ContactsUtilSortModel person : this.mAllContactsList) {

				if (person.phoneNumber == null) {
					continue;
				}

				if (person.name == null) {
					continue;
				}

				// Matches case-insensitively against the name, the sort key with spaces removed,
				// the initials in sortToken.first and the full pinyin in sortToken.second; for
				// example, "zs" can hit initials "zs".
				if ((person.name.toLowerCase(Locale.CHINESE).contains(str_search.toLowerCase(Locale.CHINESE)) || person.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
						.contains(str_search.toLowerCase(Locale.CHINESE)) || person.sortToken.first.toLowerCase(Locale.CHINESE).contains(str_search.toLowerCase(Locale.CHINESE))
						|| person.sortToken.second.toLowerCase(Locale.CHINESE).contains(str_search.toLowerCase(Locale.CHINESE))) && !matchedPersons.contains(person)) {
					person.phoneNumber = person.phoneNumber.replace(" ", "");
					matchedPersons.add(person);
				}
			}
		}

		de.akquinet.android.androlog.Log.d("匹配联系人数量：" + matchedPersons.size());
		return matchedPersons;
	}

	public ContactsUtil() {
		super();
	}

	public void loadContacts(String number, Activity mActivity, final IUpdateData iUpdateData) {
		
		de.akquinet.android.androlog.Log.d("call loadContacts() number:" + number);
		this.mNumber = number;
		
		// getSortLetter dereferences this field, so it stays null and unusable until loadContacts
		// has been called.
		this.characterParser = CharacterParser.getInstance();
		ContactsLoadTask loadTask = new ContactsLoadTask(this, mActivity, iUpdateData);
		// Returns at once; the load task runs on a plain new thread, not the UI thread.
		new Thread(loadTask).start();
	}
	
	/**
	 * 解析排序键中各段的首字母和完整拼音
	 * @param sortKey
	 * @return
	 */
	public ThreeStringHolder parseSortKey(String sortKey) {
		ThreeStringHolder holder = new ThreeStringHolder();

		if (sortKey != null && sortKey.length() > 0) {
			char firstCh;

			// Spaces are removed before splitting. For example, "张 zhang 三 san" becomes
			// "张zhang三san", which splits into "", "zhang" and "san"; the empty piece is skipped,
			// "z" and "s" are appended to first, and "zhang" and "san" to second.
			final String[] namePinyinLetters = sortKey.replace(" ", "").split(this.chReg);

			for (String chPinyin : namePinyinLetters) {

				if (chPinyin.length() > 0) {

					firstCh = chPinyin.charAt(0);

					holder.first = holder.first + firstCh;
					
					holder.second = holder.second + chPinyin;
				}

			}

		}

		return holder;
	}
	public void setWebData(WebView webView, String rtnData, String rtnFunc) {

		de.akquinet.android.androlog.Log.w("javascript:" + rtnFunc + "('" + DialogUtil.base64Encode(rtnData) + "')");

		// rtnData is base64-encoded, which has no quote characters, so it cannot end the
		// single-quoted JavaScript string literal early.
		webView.loadUrl("javascript:" + rtnFunc + "('" + DialogUtil.base64Encode(rtnData) + "')");
	}

}

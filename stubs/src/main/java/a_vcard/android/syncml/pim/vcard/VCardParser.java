/*
 * Stand-in for the a_vcard library (android-vcard.jar, a copy of the old Android
 * android.syncml.pim vCard parser), which no registry serves. It parses vCard 2.1/3.0 text into
 * VNode / PropertyNode trees with the fields the app reads. Only the members the app calls.
 */
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads vCard text: folded lines are joined, each "NAME;PARAMS:VALUE" line becomes a PropertyNode
 * (TYPE=a,b and bare 2.1 parameters such as ;WORK;VOICE go to paramMap_TYPE; QUOTED-PRINTABLE
 * values are decoded with the given charset; structured values keep their ';').
 */
public class VCardParser {

	/**
	 * Adds the cards in data to builder; true when at least one whole card was read.
	 *
	 * @throws VCardException when a card is not closed or a line has no ':'
	 */
	public boolean parse(String data, String charset, VDataBuilder builder) throws VCardException, IOException {
		if (data == null || builder == null) {
			return false;
		}
		List<String> lines = unfold(data);
		VNode current = null;
		int cards = 0;
		for (String line : lines) {
			if (line.trim().length() == 0) {
				continue;
			}
			int colon = line.indexOf(':');
			if (colon < 0) {
				throw new VCardException("line without ':' : " + line);
			}
			String head = line.substring(0, colon);
			String value = line.substring(colon + 1);
			String[] parts = head.split(";");
			String name = parts[0].trim().toUpperCase(Locale.US);
			int dot = name.indexOf('.');
			if (dot >= 0) {
				name = name.substring(dot + 1);
			}
			if ("BEGIN".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
				if (current != null) {
					throw new VCardException("BEGIN:VCARD inside a card");
				}
				current = new VNode();
				current.VName = "VCARD";
				continue;
			}
			if ("END".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
				if (current == null) {
					throw new VCardException("END:VCARD without BEGIN");
				}
				builder.vNodeList.add(current);
				current = null;
				cards++;
				continue;
			}
			if (current == null) {
				throw new VCardException("property outside a card: " + line);
			}
			PropertyNode node = new PropertyNode();
			node.propName = name;
			boolean quotedPrintable = false;
			for (int i = 1; i < parts.length; i++) {
				String param = parts[i].trim();
				int eq = param.indexOf('=');
				String key = eq < 0 ? "TYPE" : param.substring(0, eq).trim().toUpperCase(Locale.US);
				String paramValue = eq < 0 ? param : param.substring(eq + 1).trim();
				if ("ENCODING".equals(key) || "QUOTED-PRINTABLE".equalsIgnoreCase(paramValue)) {
					quotedPrintable |= "QUOTED-PRINTABLE".equalsIgnoreCase(paramValue);
				} else if ("TYPE".equals(key)) {
					for (String type : paramValue.split(",")) {
						if (type.length() > 0) {
							node.paramMap_TYPE.add(type.toUpperCase(Locale.US));
						}
					}
				}
			}
			node.propValue = quotedPrintable ? decodeQuotedPrintable(value, charset) : value;
			current.propList.add(node);
		}
		if (current != null) {
			throw new VCardException("card not closed by END:VCARD");
		}
		return cards > 0;
	}

	/** Joins continuation lines: a line starting with a space or tab, or a quoted-printable soft break. */
	private static List<String> unfold(String data) {
		String[] raw = data.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1);
		List<String> lines = new ArrayList<String>();
		StringBuilder pending = null;
		for (String line : raw) {
			if (pending != null && (line.startsWith(" ") || line.startsWith("\t"))) {
				pending.append(line.substring(1));
				continue;
			}
			if (pending != null && pending.length() > 0 && pending.charAt(pending.length() - 1) == '='
					&& pending.toString().toUpperCase(Locale.US).contains("QUOTED-PRINTABLE")) {
				pending.setLength(pending.length() - 1);
				pending.append(line);
				continue;
			}
			if (pending != null) {
				lines.add(pending.toString());
			}
			pending = new StringBuilder(line);
		}
		if (pending != null) {
			lines.add(pending.toString());
		}
		return lines;
	}

	private static String decodeQuotedPrintable(String value, String charset) throws UnsupportedEncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '=' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
				out.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), charset == null ? "UTF-8" : charset);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}
}

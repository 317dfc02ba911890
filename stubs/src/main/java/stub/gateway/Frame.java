package stub.gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the payment and sign-in gateway: the app's framing. A request is LEN4 | header 52 | body, the
 * header being "CP01K1CP0000" (12), the function tag (8) and the session id (32), ASCII, space padded; every
 * length is a 4-byte little-endian int. A reply is LEN4 | version 8 | code 8 | session id 32 | body.
 */
final class Frame {

	static final String FLAG = "CP01K1CP0000";
	static final int HEADER_LENGTH = 52;
	static final String VERSION = "CP01K1CP";
	static final String SUCCESS = "00000000";

	/** How a request body was sent. */
	enum Mode {
		PLAIN, DESEDE, RSA
	}

	final String flag;
	final String tag;
	final String sessionId;
	final Mode mode;
	/** PLAIN: the JSON bytes; RSA: the ciphertext; DESEDE: the 3DES ciphertext. */
	final byte[] data;
	/** DESEDE only: the signature over the ciphertext. */
	final byte[] signature;

	private Frame(String flag, String tag, String sessionId, Mode mode, byte[] data, byte[] signature) {
		this.flag = flag;
		this.tag = tag;
		this.sessionId = sessionId;
		this.mode = mode;
		this.data = data;
		this.signature = signature;
	}

	static byte[] le(int v) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
	}

	static byte[] withLength(byte[] b) {
		return ByteBuffer.allocate(4 + b.length).order(ByteOrder.LITTLE_ENDIAN).putInt(b.length).put(b).array();
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	static String fixed(String s, int len) {
		StringBuilder b = new StringBuilder(s == null ? "" : s);
		while (b.length() < len) {
			b.append(' ');
		}
		return b.substring(0, len);
	}

	/**
	 * Parses the content of one request frame (what follows its length). The body is one length-prefixed
	 * field: JSON (plain), LEN4|cipher LEN4|signature (3DES), or RSA blocks; a plain body of several strings
	 * is taken by its first.
	 */
	static Frame parse(byte[] content) throws IOException {
		if (content.length < HEADER_LENGTH + 4) {
			throw new IOException("frame of " + content.length + " bytes");
		}
		String header = new String(content, 0, HEADER_LENGTH, StandardCharsets.US_ASCII);
		String flag = header.substring(0, 12);
		String tag = header.substring(12, 20).trim();
		String session = header.substring(20, 52).trim();
		ByteBuffer body = ByteBuffer.wrap(content, HEADER_LENGTH, content.length - HEADER_LENGTH)
				.order(ByteOrder.LITTLE_ENDIAN);
		byte[] field = field(body);
		if (!body.hasRemaining() && field.length >= 8) {
			ByteBuffer inner = ByteBuffer.wrap(field).order(ByteOrder.LITTLE_ENDIAN);
			int a = inner.getInt(0);
			if (a > 0 && a % 8 == 0 && 8L + a <= field.length
					&& 8L + a + inner.getInt(4 + a) == field.length) {
				byte[] cipher = field(inner);
				byte[] sig = field(inner);
				return new Frame(flag, tag, session, Mode.DESEDE, cipher, sig);
			}
		}
		if (field.length > 0 && (field[0] == '{' || field[0] == '[') && isText(field)) {
			return new Frame(flag, tag, session, Mode.PLAIN, field, null);
		}
		if (body.hasRemaining()) {
			throw new IOException("unreadable body for tag " + tag);
		}
		return new Frame(flag, tag, session, Mode.RSA, field, null);
	}

	/** Whether b is well-formed UTF-8: JSON is, an RSA block that happens to start with '{' or '[' is not. */
	private static boolean isText(byte[] b) {
		try {
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	private static byte[] field(ByteBuffer b) throws IOException {
		if (b.remaining() < 4) {
			throw new IOException("missing length");
		}
		int n = b.getInt();
		if (n < 0 || n > b.remaining()) {
			throw new IOException("bad length " + n);
		}
		byte[] out = new byte[n];
		b.get(out);
		return out;
	}

	/** The content of a reply frame (without its own length). */
	static byte[] reply(String code, String sessionId, byte[] body) {
		String head = fixed(VERSION, 8) + fixed(code, 8) + fixed(sessionId, 32);
		return concat(head.getBytes(StandardCharsets.US_ASCII), body);
	}

	static byte[] errorReply(String code, String sessionId, String message) {
		return reply(code, sessionId, withLength(message.getBytes(StandardCharsets.UTF_8)));
	}

	static String text(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return tag + " " + mode + " session=" + sessionId + " " + data.length + " bytes";
	}
}

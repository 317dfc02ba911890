package stub.hsm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stand-in for the hardware security module of the card-reader test app (com.chinaums.umsswipe.log.HsmClient;
 * settings umsswipe.hsm.host and umsswipe.hsm.port, by default 203.0.113.25:6666), which turns the reader's
 * track or PIN data into clear text. The ME30 reader stand-in sends its track and PIN block in clear, so the
 * transform here is the identity: the answer is the data it was sent.
 *
 * One request per connection, as HsmClient sends it: B0 92, 8 zero bytes, the message type (2 bytes, 12), the
 * mode 03, the key data (the device id's characters 8-10, 80 00 00 00 00 00 00, the device id's last 16 hex
 * characters, then the KSN the reader gave, of any length), a 2-byte length and the data. The answer is 'A', 8
 * zero bytes, a 2-byte length and the data; a frame it can't read is answered 'E', 8 zero bytes and the error
 * code 15.
 *
 * Run: main([port]) listens on 127.0.0.1 (default 6666). Tests: new HsmStandIn().start(0) gives the port.
 */
public final class HsmStandIn {

	public static final int DEFAULT_PORT = 6666;

	private ServerSocket server;

	public synchronized int start(int port) throws IOException {
		if (server == null) {
			server = new ServerSocket();
			server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
			Thread t = new Thread(new Runnable() {
				public void run() {
					serve();
				}
			}, "hsm-stand-in");
			t.setDaemon(true);
			t.start();
		}
		return server.getLocalPort();
	}

	public synchronized void stop() throws IOException {
		if (server != null) {
			server.close();
			server = null;
		}
	}

	private void serve() {
		ServerSocket s = server;
		while (!s.isClosed()) {
			try {
				final Socket c = s.accept();
				new Thread(new Runnable() {
					public void run() {
						answer(c);
					}
				}, "hsm-stand-in-conn").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void answer(Socket c) {
		try {
			c.setSoTimeout(10000);
			InputStream in = c.getInputStream();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			byte[] data = null;
			int n;
			try {
				while (data == null && (n = in.read(buf)) > 0) {
					got.write(buf, 0, n);
					data = data(got.toByteArray());
				}
			} catch (IllegalArgumentException e) {
				data = null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(reply);
			if (data == null) {
				out.writeByte('E');
				out.write(new byte[8]);
				out.writeByte(0x15);
			} else {
				out.writeByte('A');
				out.write(new byte[8]);
				out.writeShort(data.length);
				out.write(data);
			}
			c.getOutputStream().write(reply.toByteArray());
			c.getOutputStream().flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				c.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	/**
	 * The data of a whole request, or null while it is incomplete; IllegalArgumentException for no request. The
	 * KSN's length is not sent: the data's length field is the one after which exactly that many bytes end the
	 * request.
	 */
	static byte[] data(byte[] r) {
		int head = 2 + 8 + 2 + 1;
		if (r.length < head + 16 + 2) {
			return null;
		}
		if ((r[0] & 0xff) != 0xb0 || (r[1] & 0xff) != 0x92 || r[10] != 0 || r[11] != 12 || r[12] != 3
				|| (r[head + 1] & 0xff) != 0x80) {
			throw new IllegalArgumentException("not an HSM request");
		}
		for (int ksn = 0; head + 16 + ksn + 2 <= r.length; ksn++) {
			int at = head + 16 + ksn;
			int len = ((r[at] & 0xff) << 8) | (r[at + 1] & 0xff);
			if (at + 2 + len == r.length) {
				return Arrays.copyOfRange(r, at + 2, r.length);
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		System.out.println("HSM stand-in on 127.0.0.1:" + new HsmStandIn().start(port));
		Thread.currentThread().join();
	}
}

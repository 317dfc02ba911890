package stub.gateway;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the payment and sign-in gateway that the app reaches over TCP (common/net/NetManager). It reads
 * each request as the app frames it (see Frame), decodes the body (plain, 3DES with a SHA1withRSA signature, or
 * RSA), hands it to the handler of its function tag and writes the reply in the app's format. All data is in
 * memory (GatewayData). An unknown tag gets the error code Reply.SERVER_ERROR.
 *
 * Run: main([port]) listens on 127.0.0.1 (default 9124, the port in config-release.xml). Tests: new
 * GatewayServer().start(0) gives the bound port; stop() ends it.
 */
public final class GatewayServer {

	public static final int DEFAULT_PORT = 9124;

	private final GatewayData data = new GatewayData();
	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	final PrivateKey serverKey = GatewayKeys.privateKey(GatewayKeys.PHONEFRONT_PKCS8);
	final PrivateKey cardKey = GatewayKeys.privateKey(GatewayKeys.PAYFRONT_PKCS8);
	private ServerSocket serverSocket;
	private ExecutorService workers;

	public GatewayServer() {
		AccountHandlers.register(this);
		SettingsHandlers.register(this);
		DeviceHandlers.register(this);
		UserHandlers.register(this);
		FundHandlers.register(this);
		StartHandlers.register(this);
		PageHandlers.register(this);
		WalletHandlers.register(this);
		// After the wallet: it takes over two msgTypes of the wallet's tag and hands it the rest.
		CardHandlers.register(this);
		PassportHandlers.register(this);
		PayHandlers.register(this);
		QrHandlers.register(this);
	}

	public GatewayData data() {
		return data;
	}

	/** The handler of a tag, or null. */
	Handler handler(String tag) {
		return handlers.get(tag.trim());
	}

	/** Tags are compared as the header carries them, trimmed of their padding. */
	public void addHandler(String tag, Handler handler) {
		handlers.put(tag.trim(), handler);
	}

	public synchronized int start(int port) throws IOException {
		if (serverSocket != null) {
			return serverSocket.getLocalPort();
		}
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		workers = Executors.newCachedThreadPool();
		final ServerSocket ss = serverSocket;
		final ExecutorService pool = workers;
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (!ss.isClosed()) {
					try {
						final Socket s = ss.accept();
						pool.execute(new Runnable() {
							public void run() {
								serve(s);
							}
						});
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "gateway-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	public synchronized int getPort() {
		return serverSocket == null ? -1 : serverSocket.getLocalPort();
	}

	public synchronized void stop() {
		if (serverSocket == null) {
			return;
		}
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		workers.shutdownNow();
		serverSocket = null;
		workers = null;
	}

	/** One request and one reply per connection, as the app's NetManager does it. */
	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(30000);
			InputStream in = socket.getInputStream();
			DataInputStream din = new DataInputStream(in);
			byte[] len = new byte[4];
			din.readFully(len);
			int n = ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt();
			if (n < 0 || n > 16 * 1024 * 1024) {
				throw new IOException("frame length " + n);
			}
			byte[] content = new byte[n];
			din.readFully(content);
			byte[] reply = answer(content);
			OutputStream out = socket.getOutputStream();
			out.write(Frame.withLength(reply));
			out.flush();
		} catch (IOException e) {
			System.err.println("gateway stand-in: " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	/** The content of the reply frame for the content of one request frame. */
	byte[] answer(byte[] content) throws IOException {
		Frame frame = Frame.parse(content);
		if (!Frame.FLAG.equals(frame.flag)) {
			return Frame.errorReply(Reply.BAD_REQUEST, frame.sessionId, "报文头错误");
		}
		Handler handler = handlers.get(frame.tag);
		if (handler == null) {
			return Frame.errorReply(Reply.SERVER_ERROR, frame.sessionId, "不支持的交易：" + frame.tag);
		}
		GatewayData.Session session = data.session(frame.sessionId);
		try {
			JSONObject json;
			if (frame.mode == Frame.Mode.DESEDE) {
				if (session == null || session.reportKey == null) {
					return Frame.errorReply(Reply.SESSION_TIMEOUT, frame.sessionId, "会话超时，请重新登录");
				}
				PublicKey clientKey = GatewayCrypto.publicKey(session.user.certN, session.user.certE);
				if (!GatewayCrypto.verify(frame.data, frame.signature, clientKey)) {
					return Frame.errorReply(Reply.BAD_SIGNATURE, frame.sessionId, "验签失败");
				}
				byte[] plain = GatewayCrypto.decryptRequest(frame.data, session.reportKey);
				if (plain == null) {
					return Frame.errorReply(Reply.BAD_REQUEST, frame.sessionId, "报文格式错误");
				}
				json = JSON.parseObject(Frame.text(plain));
			} else if (frame.mode == Frame.Mode.RSA) {
				json = JSON.parseObject(Frame.text(GatewayCrypto.rsaDecrypt(frame.data, serverKey)));
			} else {
				json = JSON.parseObject(Frame.text(frame.data));
			}
			Reply reply = handler.handle(new Request(frame.tag, frame.mode, json, session, data));
			String sessionId = reply.sessionId != null ? reply.sessionId : frame.sessionId;
			if (!reply.isSuccess()) {
				return Frame.errorReply(reply.code, sessionId, reply.message);
			}
			byte[] body = Frame.utf8(reply.json.toJSONString());
			boolean encrypt = reply.encrypted != null ? reply.encrypted.booleanValue()
					: frame.mode == Frame.Mode.DESEDE;
			if (!encrypt) {
				return Frame.reply(Frame.SUCCESS, sessionId, Frame.withLength(body));
			}
			GatewayData.Session replySession = data.session(sessionId);
			if (replySession == null || replySession.reportKey == null) {
				return Frame.errorReply(Reply.SESSION_TIMEOUT, sessionId, "会话超时，请重新登录");
			}
			byte[] cipher = GatewayCrypto.encryptReply(body, replySession.reportKey);
			byte[] sig = GatewayCrypto.sign(cipher, serverKey);
			return Frame.reply(Frame.SUCCESS, sessionId,
					Frame.concat(Frame.withLength(cipher), Frame.withLength(sig)));
		} catch (Exception e) {
			e.printStackTrace();
			return Frame.errorReply(Reply.SERVER_ERROR, frame.sessionId, "系统异常");
		}
	}

	/** Decrypts a field the app RSA-encrypted with the phonefront key and Base64-encoded (passwords). */
	String decryptField(String base64) throws Exception {
		byte[] raw = java.util.Base64.getMimeDecoder().decode(base64);
		return Frame.text(GatewayCrypto.rsaDecrypt(raw, serverKey));
	}

	/** Decrypts a field the app RSA-encrypted with the payfront key (card data). */
	byte[] decryptCardField(byte[] raw) throws Exception {
		return GatewayCrypto.rsaDecrypt(raw, cardKey);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		GatewayServer server = new GatewayServer();
		int bound = server.start(port);
		System.out.println("gateway stand-in listening on 127.0.0.1:" + bound);
		Thread.currentThread().join();
	}
}

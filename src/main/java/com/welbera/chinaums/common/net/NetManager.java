/*
 * Sends a request packet to the configured gateway over a new TCP socket and reads one
 * length-prefixed reply. Each socketWriteSinodata call opens a socket and writes the whole
 * message. It then reads a 4-byte length through ByteUtils.bytesToInt, reads exactly that many
 * bytes, and closes everything. Host and port come from mutable static fields, so changing them
 * affects every later call on the shared singleton.
 */
package com.welbera.chinaums.common.net;

import com.welbera.chinaums.common.buffer.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetManager 
{
	//接口使用
	public static final int MESSAGE_MAX_TIME_OUT = 30000; //接收数据超时
	public static final int CONNECT_TIMOUT_OUT = 20000;  //连接超时
	public static final int PAY_MAX_TIMOUT_OUT = 90000; //支付连接超时
	
	/**
	 * Read on every call rather than captured, so reassigning these redirects all later requests.
	 */
	public static String HOST_LANBERIX ="gateway.example";
	public static int PORT_LANBERIX =9124;
	
	private NetManager(){}
	
	private static NetManager instance = new NetManager();
	
	public static NetManager getInstance()
	{
		return instance;
	}

	public static String APP_LIST_SERVER_PATH = "";
	public static String MESSAGE_DIGEST_TYPE = "sha-1";
	public static String AREA_QUERY_SERVER = "";
	public static String SHARE_MESSAGE_SERVER = "";
	public static String SHARE_MESSAGE_DOWNLOAD_URL = "";
	public static String UPLOAD_SERVER = "http://203.0.113.30:9998/upload-server/upload/uploadFile";

	/**
	 * Loops because one read may return fewer bytes than asked, e.g. length 20000 with an
	 * 8192-byte chunk needs at least three reads. A stream that ends early raises EOFException,
	 * and length 0 returns an empty array without reading.
	 */
	private byte[] recv(InputStream st, int length) throws IOException
	{
		if (length < 0)
		{
			throw new IOException("Invalid length: " + length);
		}

		// Capping the chunk at 8192 keeps a large announced length from allocating one huge read
		// buffer up front.
		byte[] chunk = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream data = new ByteArrayOutputStream(chunk.length);

		int remaining = length;
		while (remaining > 0)
		{
			int n = st.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0)
			{
				throw new EOFException();
			}
			data.write(chunk, 0, n);
			remaining -= n;
		}

		return data.toByteArray();
	}

	/**
	 * @param host 主机域名/地址 
	 * @param port 端口号
	 * @param msg 发送数据包
	 * @param connectionTimeOut 连接超时时间
	 * @param dataTimeOut 数据传输超时时间 
	 * @return 接收到的数据，失败时为null
	 */
	private byte[] sendAndRecv(String host,int port,byte[] msg,int connectionTimeOut,int dataTimeOut)
	{
		// Stays null on any connect, write or read failure, because every exception is printed and
		// not rethrown.
		byte[] receivebuff = null;
		Socket socket = new Socket();
		InputStream in = null;
		OutputStream out = null;
		try
		{
			socket.connect(new InetSocketAddress(host, port), connectionTimeOut); // 连接超时时常
			// Each blocking read now throws after dataTimeOut milliseconds instead of waiting
			// forever on a silent server.
			socket.setSoTimeout(dataTimeOut);	//接收数据超时

			out = socket.getOutputStream();
			out.write(msg);
			out.flush();
			in = socket.getInputStream();

			try
			{
				// The returned body excludes these 4 length bytes.
				byte[] lenByte = recv(in, 4); // 接收数据包长度
				int bufferLen = ByteUtils.bytesToInt(lenByte);
				receivebuff = recv(in, bufferLen);
			}
			catch (Exception ioE)
			{
				ioE.printStackTrace();
			}
		}
		catch (Exception socketE)
		{
			socketE.printStackTrace();
		}
		finally
		{
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return receivebuff;
	}
	
	/**
	 * <p> 连接服务器
	 * @param msg
	 * @return
	 */
	public final byte[] socketWriteSinodata(byte[] msg) {
		// Uses 20000 ms to connect and 30000 ms for each read.
		return sendAndRecv(HOST_LANBERIX, PORT_LANBERIX, msg, CONNECT_TIMOUT_OUT, MESSAGE_MAX_TIME_OUT);
	}
	
	/**
	 * <p> 连接服务器,自定义超时接收时间
	 * @param msg
	 * @return
	 */
	public final byte[] socketWriteSinodata(byte[] msg, int timeout) {
		// timeout replaces only the read timeout, and the connect timeout stays 20000 ms.
		return sendAndRecv(HOST_LANBERIX, PORT_LANBERIX, msg, CONNECT_TIMOUT_OUT, timeout);
	}

	
}

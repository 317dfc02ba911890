/*
 * Sends one request packet over a fresh TCP connection and reads one length-framed reply. The
 * public send methods pass the shared static host and port to sendAndReceive. It writes the
 * request, reads a 4-byte little-endian length through readFully and then reads that many bytes.
 * Each call opens and closes its own socket, and any failure comes back as null rather than as an
 * exception.
 */
package com.welbera.chinaums.common.buffer;

import com.welbera.chinaums.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient
{
    /**
     * These fields are static and mutable, so changing host or port affects every later call made
     * through the single shared instance.
     */
    public static String host = "pay-gateway.example";
    public static int port = 9124;
    public static String merchantKey = "";
    public static String hashAlgorithm = "sha-1";
    public static String terminalKey = "";
    public static String appKey = "";
    public static String backupKey = "";
    private static SocketClient instance = new SocketClient();

    private SocketClient()
    {
    }

    public static SocketClient getInstance()
    {
        return instance;
    }

    /**
     * 读取指定长度的数据
     *
     * @param in
     * @param length
     * @return
     * @throws IOException
     */
    private byte[] readFully(InputStream in, int length) throws IOException
    {
        if (length < 0)
        {
            throw new IOException("Invalid packet length: " + length);
        }
        // Caps the buffer at 8192 bytes; a length of 0 gives a zero-size buffer, skips the loop
        // and returns an empty array.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] buffer = new byte[chunkSize];
        int offset = 0;
        int read = 0;
        while (offset < length)
        {
            // read may return fewer bytes than asked, so the loop keeps asking for the remainder
            // until offset reaches length.
            read = in.read(buffer, 0, Math.min(buffer.length, length - offset));
            if (read < 0)
            {
                // A stream that ends early aborts the whole exchange instead of returning a short
                // packet.
                throw new EOFException("Stream ended after " + offset + " of " + length + " bytes");
            }
            out.write(buffer, 0, read);
            offset += read;
        }
        return out.toByteArray();
    }

    /**
     * Socket 数据发送接收
     *
     * @param requestPacket 需要发送的数据
     * @return 需要接收的数据
     */
    private byte[] sendAndReceive(String host, int port, byte[] requestPacket, int connectTimeout, int readTimeout)
    {
        byte[] responsePacket = null;
        Socket socket = new Socket();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try
        {
            InetSocketAddress address = new InetSocketAddress(host, port);
            LogUtil.log("Connecting to " + address);
            // connectTimeout bounds connection setup, and the readTimeout set next bounds each
            // blocking read; exceeding either throws, which the catch turns into null.
            socket.connect(address, connectTimeout);
            socket.setSoTimeout(readTimeout);
            // 获得连接输出流，并发送报文数据
            outputStream = socket.getOutputStream();
            outputStream.write(requestPacket);
            outputStream.flush();

            //获得连接输入流，并接收返回数据
            inputStream = socket.getInputStream();
            byte[] initialBytes = readFully(inputStream, 4);
            // For example, prefix bytes {0x10, 0, 0, 0} give 16, so exactly 16 more bytes are
            // read; the prefix itself is not part of the returned array.
            int dataLength = ByteUtils.bytesToInt(initialBytes);
            LogUtil.log("Packet length: " + dataLength);
            responsePacket = readFully(inputStream, dataLength);
            LogUtil.log("Received data from " + address);
        } catch (Exception e)
        {
            // Every failure ends here, including a negative length rejected by readFully, so
            // callers only ever see null.
            responsePacket = null;
            e.printStackTrace();
            LogUtil.log("Connection issue: " + e.getMessage());
        } finally
        {
            if (socket != null)
            {
                try
                {
                    // Closing the socket also closes its streams, so the close calls that follow
                    // act on streams that are already closed.
                    socket.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return responsePacket;
    }

    /**
     * Socket 数据发送接收
     *
     * @param requestPacket 需要发送的数据
     * @return 需要接收的数据
     */
    public final byte[] sendPacket(byte[] requestPacket)
    {
        // Uses a 20 second connect timeout and a 30 second read timeout.
        return sendAndReceive(host, port, requestPacket, 20000, 30000);
    }

    public final byte[] sendPacketWithTimeout(byte[] requestPacket, int timeout)
    {
        // Only the read timeout changes; it is in milliseconds, 0 waits without limit, and the
        // connect timeout stays at 20 seconds.
        return sendAndReceive(host, port, requestPacket, 20000, timeout);
    }
}

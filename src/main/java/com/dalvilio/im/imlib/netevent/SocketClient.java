package com.dalvilio.im.imlib.netevent;

import com.dalvilio.im.net.base.Packet;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * One client connection to an IM server: connects when started and lives until the channel closes.
 */
public class SocketClient extends Thread {

    private final String host;
    private final int port;
    private final ClientBootstrap bootstrap;
    private final ChannelFactory factory;
    private ChannelFuture future;
    private volatile Channel channel;

    public SocketClient(String host, int port, SimpleChannelHandler handler) {
        this.host = host;
        this.port = port;
        // One boss and one worker thread, each from a single-thread executor, serve this client's
        // one connection.
        factory = new NioClientSocketChannelFactory(Executors.newSingleThreadExecutor(),
                Executors.newSingleThreadExecutor(), 1, 1);
        bootstrap = new ClientBootstrap(factory);
        bootstrap.setPipelineFactory(new PipelineFactory(this, handler));
        bootstrap.setOption("tcpNoDelay", true);
        bootstrap.setOption("keepAlive", true);
        // An attempt not connected within five seconds fails.
        bootstrap.setOption("connectTimeoutMillis", 5000);
    }

    @Override
    public void run() {
        synchronized (this) { // the channel is known before a packet is sent on connecting
            future = bootstrap.connect(new InetSocketAddress(host, port));
            channel = future.getChannel();
        }
        // a failed connection closes the channel too
        channel.getCloseFuture().awaitUninterruptibly();
        // Shuts down the executors once the channel has closed, so this client cannot connect
        // again.
        bootstrap.releaseExternalResources();
    }

    /**
     * A packet sent before run has set the channel is dropped without notice.
     */
    public synchronized void sendPacket(Packet packet) {
        if (channel != null) {
            channel.write(packet);
        }
    }

    public synchronized void close() {
        if (channel != null) {
            channel.close();
        }
    }

    /** This client's own channel has closed (an earlier client's close events are not its own). */
    public boolean isClosed() {
        return channel != null && !channel.isOpen();
    }
}

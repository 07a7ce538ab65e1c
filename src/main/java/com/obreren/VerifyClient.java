/*
 * Connects to a remote server over Netty with a framed packet pipeline, registers listeners on
 * event buses, and then blocks until the channel closes; if setup fails, it sleeps ten seconds
 * instead. The constructor, main and the channel initializer first compare the clock with a fixed
 * timestamp and throw once it has passed. Most library calls go through private static wrappers.
 * Each wrapper hands a descriptorTable index to linkSite, which has bootstrap resolve it into a
 * method or field handle, caches the resulting call site in its own CallSiteLinker cell, and calls
 * it with invokeExact. The static initializer fills the tables before any wrapper runs, because
 * wrappers read them.
 */
package com.obreren;

import com.google.common.eventbus.EventBus;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class VerifyClient implements Runnable {

    /**
     * Port paired with whichever host run picks when it builds the connect address.
     */
    private static final int port = 29976;

    public final static ThreadLocal<Thread> threadHolder;

    private final static String emptyString = "";
    /**
     * Host used by run whenever checkFlag returns false.
     */
    private final static String hostName = "auth-server.example";
    public static boolean demoFlag;
    public final static EventBus eventBus;

    /**
     * Each entry holds colon-separated parts: owner class, member name, a method descriptor or a
     * classTable index, and a padding part whose length selects the lookup kind. The numeric
     * string a wrapper passes to linkSite indexes this array.
     */
    private static String[] descriptorTable;
    /**
     * Field types for getter and setter entries. For example, entry 2 "java.lang.System:out:0:
     * " has four padding characters, so it becomes a static getter of type classTable[0],
     * PrintStream.
     */
    private static Class[] classTable;

    static {
    	// Must come first, because eventBusName on the next line already resolves through
    	// descriptorTable, which is null until initTables runs.
    	initTables();
    	eventBus = new EventBus(eventBusName(emptyString));
    	threadHolder = new ThreadLocal<>();
    	initFlag(false);
    }

    /*
     * Starts the client on a new thread.
     */
    public static void startWorker()
    {
        // The constructor's time check runs here, before any thread exists. startThread goes
        // through entry 7, a virtual handle for Thread.start, so the thread is started with the
        // new client as its target.
        Thread t = new Thread(new VerifyClient());
        startThread(t);
    }

    public static void startDemo() {
        // Any Exception from runDemo is caught and dropped here, so callers never see a failure.
        try {
            runDemo();
        } catch (Exception e) {
        }
    }

    public static void main(String[] args) throws InterruptedException, NoSuchAlgorithmException {
        try {
            // Refuses to run after the expiry date.
            Date date = new Date(1660752000778L);
            Date now = new Date();
            // The plain Throwable thrown here is not declared by main; the catch below rethrows it
            // unchanged through rethrow.
            if ( now.after(date) ) throw new Throwable( throwMessage(emptyString) );
            printLine(stdOut(), printMessage(emptyString));
            enableFlag(true);
            finishMain();
        } catch (Throwable t) {
            // rethrow never returns normally, and the throw keyword only satisfies the compiler.
            // The original Throwable, checked or not, reaches the caller as it is.
            throw rethrow(t);
        }
    }

    @Override public void run() {
        try {
            // Uses one event-loop thread, since only one channel is opened.
            EventLoopGroup group = new NioEventLoopGroup( 1 );
            try
            {
                // The cast is needed because entry 8 declares AbstractBootstrap as the handle's
                // return type. The results of the next two builder calls are ignored because they
                // configure b itself.
                Bootstrap b = (Bootstrap) bootstrapGroup(new Bootstrap(), group);
                bootstrapChannel(b, NioSocketChannel.class);
                bootstrapHandler(b, new ChannelInitializer<SocketChannel>() {
                    {
                        Date date = new Date(1660752000778L);
                        Date now = new Date();
                        if ( now.after(date) ) throw new Throwable( emptyString );
                    }
                    @Override public void initChannel(SocketChannel ch) throws Exception {
                        // Netty passes inbound events through handlers in the order added and
                        // outbound writes in reverse order, so reordering these lines changes how
                        // bytes are framed and decoded.
                        ChannelPipeline pipeline = ch.pipeline();
                        pipeline.addLast( new LengthPrefixEncoder() );
                        pipeline.addLast( new VarIntFrameDecoder() );
                        pipeline.addLast( new PacketDecoder() );
                        pipeline.addLast( new PacketEncoder() );
                        pipeline.addLast( new PacketHandler() );
                    }});
                
                String hostToBind;
                
                // When checkFlag is true, the address is built from emptyString instead of
                // hostName.
                if (checkFlag()) {
                	hostToBind = emptyString;
                } else {
                	hostToBind = hostName;
                }
                
                // Calls run from the inside out: connect through entry 12, then sync through entry
                // 13, which blocks until the connect finishes and rethrows its failure, then
                // channel through entry 14. A failed connect lands in the Exception catch below.
                Channel channel = futureChannel(syncFuture(connectBootstrap(b, new InetSocketAddress(hostToBind, port))));
                attachChannel(channel);
                finishConnect();
                
                // sendHandler's handle type names SkinNetworkHandler, so StringPacketHandler must
                // be assignable to it for invokeExact to accept the call.
                sendHandler(new StringPacketHandler(packetText(emptyString)));
                
                if (shouldPrint()) {
                    printWarning(warnStream(), warningText(emptyString));
                }
                
                // These three registrations run only after a successful connect, so a failed
                // connect skips all of them. Each bus getter and each register call has its own
                // cell, even where they share a descriptor entry.
                registerPrimary(primaryBus(), new SkinCommand());
            	
            	registerSecondary(secondaryBus(), new EventSubscriber());
            	
            	registerTertiary(tertiaryBus(), commandManager());

                // Blocks this thread until the channel's close future completes; afterwards run
                // exits through finally.
                syncAfterChannel(closeFuture(channel));

            } catch (Exception ex) {
                // Waits before retrying the connection.
                sleepFor(secondsUnit(), 10);
                pauseRetry();
            } finally {
                // Entry 22 calls shutdownGracefully; the returned Future is ignored, so run does
                // not wait for the shutdown to finish.
                shutdownGroup(group);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Because of this check, startWorker throws while constructing the client, before a thread is
     * created, once the clock passes the timestamp.
     */
    public VerifyClient() {
        try {
            Date date = new Date(1660752000778L);
            Date now = new Date();
            if ( now.after(date) ) throw new Throwable( constructorText(emptyString) );
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Fills all 26 descriptor slots and all 7 class slots. Assignment order does not matter, but
     * every index a wrapper passes must fall within 0 to 25.
     */
    private static void initTables() {
    	descriptorTable = new String[26];
    	descriptorTable[21] = "io.netty.channel.Channel:closeFuture:()Lio/netty/channel/ChannelFuture;:  ";
    	descriptorTable[17] = emptyString;
    	descriptorTable[4] = "java.io.PrintStream:println:(Ljava/lang/String;)V:  ";
    	descriptorTable[20] = emptyString;
    	descriptorTable[0] = "java.util.Date:after:(Ljava/util/Date;)Z:  ";
    	descriptorTable[13] = "io.netty.channel.ChannelFuture:sync:()Lio/netty/channel/ChannelFuture;:  ";
    	descriptorTable[2] = "java.lang.System:out:0:    ";
    	descriptorTable[24] = "java.util.concurrent.TimeUnit:sleep:(J)V:  ";
    	descriptorTable[22] = "io.netty.channel.EventLoopGroup:shutdownGracefully:()Lio/netty/util/concurrent/Future;:  ";
    	descriptorTable[23] = "java.util.concurrent.TimeUnit:SECONDS:6:    ";
    	descriptorTable[14] = "io.netty.channel.ChannelFuture:channel:()Lio/netty/channel/Channel;:  ";
    	descriptorTable[6] = emptyString;
    	descriptorTable[15] = emptyString;
    	descriptorTable[5] = emptyString;
    	descriptorTable[8] = "io.netty.bootstrap.Bootstrap:group:(Lio/netty/channel/EventLoopGroup;)Lio/netty/bootstrap/AbstractBootstrap;:  ";
    	descriptorTable[18] = emptyString;
    	descriptorTable[1] = "com.zenmeren.germplugin.api.dynamic.DynamicBase:ALLATORIxDEMO:(Ljava/lang/String;)Ljava/lang/String;: ";
    	descriptorTable[19] = "com.google.common.eventbus.EventBus:register:(Ljava/lang/Object;)V:  ";
    	descriptorTable[11] = emptyString;
    	descriptorTable[7] = "java.lang.Thread:start:()V:  ";
    	descriptorTable[10] = "io.netty.bootstrap.Bootstrap:handler:(Lio/netty/channel/ChannelHandler;)Lio/netty/bootstrap/AbstractBootstrap;:  ";
    	descriptorTable[25] = emptyString;
    	descriptorTable[12] = "io.netty.bootstrap.Bootstrap:connect:(Ljava/net/SocketAddress;)Lio/netty/channel/ChannelFuture;:  ";
    	descriptorTable[9] = "io.netty.bootstrap.Bootstrap:channel:(Ljava/lang/Class;)Lio/netty/bootstrap/AbstractBootstrap;:  ";
    	descriptorTable[3] = emptyString;
    	descriptorTable[16] = emptyString;
    	classTable = new Class[7];
    	classTable[2] = int.class;
    	classTable[6] = TimeUnit.class;
    	classTable[4] = EventBus.class;
    	classTable[5] = ThreadLocal.class;
    	classTable[0] = PrintStream.class;
    	classTable[1] = boolean.class;
    	classTable[3] = String.class;
    }
	
	// Resolves a descriptor-table entry to a method or field handle; the length of the last part picks the kind.
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String methodName, MethodType type)
	throws IllegalAccessException, NoSuchMethodException {
		try {
			// methodName carries the table index as decimal text. The type argument plays no part
			// in choosing the handle; CallSiteLinker.site compares them afterwards.
			int index = Integer.parseInt(methodName);
			String[] methodInfo = descriptorTable[index].split(":");
			Class<?> condition = Class.forName(methodInfo[0]);
			String afterCondition = methodInfo[1];
			// Padding length selects the lookup: 2 finds a virtual method, fewer finds a static
			// method, 3 a getter, 4 a static getter, 5 a setter, and more a static setter. For
			// example, entry 0 "java.util.Date:after:(Ljava/util/Date;)Z:  " splits into four
			// parts with two spaces last, so findVirtual yields a handle of type
			// (Date,Date)boolean.
			int length = methodInfo[3].length();
			MethodHandle handle = null;
			if (length <= 2) {
				// The descriptor's types are resolved with VerifyClient's class loader, so the
				// named classes must be visible to it.
				MethodType methodType = MethodType.fromMethodDescriptorString(methodInfo[2], VerifyClient.class.getClassLoader());
				if (length == 2) {
				    handle = lookup.findVirtual(condition, afterCondition, methodType);
				} else {
				    handle = lookup.findStatic(condition, afterCondition, methodType);
				}
			} else {
				// For field entries, the third part is a classTable index rather than a
				// descriptor.
				Class typeClass = classTable[Integer.parseInt(methodInfo[2])];
				if (length == 3) {
					handle = lookup.findGetter(condition, afterCondition, typeClass);
				} else if (length == 4) {
					handle = lookup.findStaticGetter(condition, afterCondition, typeClass);
				} else if (length == 5) {
					handle = lookup.findSetter(condition, afterCondition, typeClass);
				} else {
					handle = lookup.findStaticSetter(condition, afterCondition, typeClass);
				}
			}
			return new ConstantCallSite(handle);
		} catch (Exception ex) {
		    // Returning null is not silent in effect: CallSiteLinker.site sees a non-CallSite,
		    // throws ClassCastException, and wraps it in a BootstrapMethodError. linkSite then
		    // caches that error, so its cell fails on every later call.
		    ex.printStackTrace();
			return null;
		}
	}

    /**
     * T is inferred as RuntimeException at each call, so the compiler requires no throws clause.
     * The erased cast lets the original Throwable out unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the handle of the bootstrap method itself, not a call site.
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of VerifyClient with signature
                // (Lookup,String,MethodType)CallSite. Reflective failures are converted by failure
                // and cached, so later calls rethrow the same error without repeating the lookup.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(VerifyClient.class, "", MethodType.methodType(CallSite.class, new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class})), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    // Links the call site for a descriptor-table index once and keeps it, or its linkage error, in the given cell.
    private static CallSite linkSite(int cell, String index, MethodType type) {
        // If two threads link the same cell at once, both may build a site, but keep stores only
        // the first. Every caller then gets the same call site or the same error.
        CallSiteLinker linked = CallSiteLinker.cells.get(cell);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), index, type), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(cell, null, error);
            }
        }
        return (CallSite) linked.get();
    }

    private static String eventBusName(String text) {
        // Cell 0 with entry 1. invokeExact needs the cast and argument types to match the
        // MethodType exactly, and site has already checked that the handle has that type. pass
        // rethrows whatever the handle throws.
        try { return (String) linkSite(0, "1", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void initFlag(boolean flag) {
        try { linkSite(2, "5", MethodType.methodType(void.class, new Class[] {boolean.class})).getTarget().invokeExact(flag); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void startThread(Thread thread) {
        try { linkSite(3, "7", MethodType.methodType(void.class, new Class[] {Thread.class})).getTarget().invokeExact(thread); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void runDemo() {
        try { linkSite(4, "25", MethodType.methodType(void.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static String throwMessage(String text) {
        try { return (String) linkSite(6, "1", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void printLine(PrintStream stream, String text) {
        // Entry 4 is the virtual println, so the handle takes the receiver first:
        // (PrintStream,String)void.
        try { linkSite(7, "4", MethodType.methodType(void.class, new Class[] {PrintStream.class, String.class})).getTarget().invokeExact(stream, text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static PrintStream stdOut() {
        // Entry 2 is a static getter for System.out, typed by classTable[0].
        try { return (PrintStream) linkSite(8, "2", MethodType.methodType(PrintStream.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static String printMessage(String text) {
        try { return (String) linkSite(9, "3", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void enableFlag(boolean flag) {
        try { linkSite(10, "5", MethodType.methodType(void.class, new Class[] {boolean.class})).getTarget().invokeExact(flag); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void finishMain() {
        try { linkSite(11, "6", MethodType.methodType(void.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static AbstractBootstrap bootstrapHandler(Bootstrap bootstrap, ChannelHandler handler) {
        // The handle type (Bootstrap,ChannelHandler)AbstractBootstrap follows from findVirtual
        // adding the receiver to entry 10's descriptor.
        try { return (AbstractBootstrap) linkSite(12, "10", MethodType.methodType(AbstractBootstrap.class, new Class[] {Bootstrap.class, ChannelHandler.class})).getTarget().invokeExact(bootstrap, handler); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static AbstractBootstrap bootstrapChannel(Bootstrap bootstrap, Class channelClass) {
        try { return (AbstractBootstrap) linkSite(13, "9", MethodType.methodType(AbstractBootstrap.class, new Class[] {Bootstrap.class, Class.class})).getTarget().invokeExact(bootstrap, channelClass); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static AbstractBootstrap bootstrapGroup(Bootstrap bootstrap, EventLoopGroup group) {
        try { return (AbstractBootstrap) linkSite(14, "8", MethodType.methodType(AbstractBootstrap.class, new Class[] {Bootstrap.class, EventLoopGroup.class})).getTarget().invokeExact(bootstrap, group); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static boolean checkFlag() {
        try { return (boolean) linkSite(15, "11", MethodType.methodType(boolean.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void attachChannel(Channel channel) {
        try { linkSite(16, "15", MethodType.methodType(void.class, new Class[] {Channel.class})).getTarget().invokeExact(channel); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static Channel futureChannel(ChannelFuture future) {
        try { return (Channel) linkSite(17, "14", MethodType.methodType(Channel.class, new Class[] {ChannelFuture.class})).getTarget().invokeExact(future); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static ChannelFuture syncFuture(ChannelFuture future) {
        try { return (ChannelFuture) linkSite(18, "13", MethodType.methodType(ChannelFuture.class, new Class[] {ChannelFuture.class})).getTarget().invokeExact(future); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static ChannelFuture connectBootstrap(Bootstrap bootstrap, SocketAddress address) {
        // Entry 12 is Bootstrap.connect(SocketAddress); the InetSocketAddress from run is passed
        // as its SocketAddress parameter.
        try { return (ChannelFuture) linkSite(19, "12", MethodType.methodType(ChannelFuture.class, new Class[] {Bootstrap.class, SocketAddress.class})).getTarget().invokeExact(bootstrap, address); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void finishConnect() {
        try { linkSite(20, "16", MethodType.methodType(void.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void sendHandler(SkinNetworkHandler handler) {
        try { linkSite(21, "17", MethodType.methodType(void.class, new Class[] {SkinNetworkHandler.class})).getTarget().invokeExact(handler); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static String packetText(String text) {
        try { return (String) linkSite(22, "1", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static boolean shouldPrint() {
        try { return (boolean) linkSite(23, "11", MethodType.methodType(boolean.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void printWarning(PrintStream stream, String text) {
        try { linkSite(24, "4", MethodType.methodType(void.class, new Class[] {PrintStream.class, String.class})).getTarget().invokeExact(stream, text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static PrintStream warnStream() {
        try { return (PrintStream) linkSite(25, "2", MethodType.methodType(PrintStream.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static String warningText(String text) {
        try { return (String) linkSite(26, "3", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void registerPrimary(EventBus bus, Object listener) {
        // Entry 19 is EventBus.register. The three register wrappers share it but use cells 27, 29
        // and 31, so each is linked separately.
        try { linkSite(27, "19", MethodType.methodType(void.class, new Class[] {EventBus.class, Object.class})).getTarget().invokeExact(bus, listener); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static EventBus primaryBus() {
        try { return (EventBus) linkSite(28, "18", MethodType.methodType(EventBus.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void registerSecondary(EventBus bus, Object listener) {
        try { linkSite(29, "19", MethodType.methodType(void.class, new Class[] {EventBus.class, Object.class})).getTarget().invokeExact(bus, listener); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static EventBus secondaryBus() {
        try { return (EventBus) linkSite(30, "18", MethodType.methodType(EventBus.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void registerTertiary(EventBus bus, Object listener) {
        try { linkSite(31, "19", MethodType.methodType(void.class, new Class[] {EventBus.class, Object.class})).getTarget().invokeExact(bus, listener); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static EventBus tertiaryBus() {
        try { return (EventBus) linkSite(32, "18", MethodType.methodType(EventBus.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static CommandManager commandManager() {
        try { return (CommandManager) linkSite(33, "20", MethodType.methodType(CommandManager.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static ChannelFuture syncAfterChannel(ChannelFuture future) {
        // Same entry 13 as syncFuture, but cell 34, so it links its own call site.
        try { return (ChannelFuture) linkSite(34, "13", MethodType.methodType(ChannelFuture.class, new Class[] {ChannelFuture.class})).getTarget().invokeExact(future); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static ChannelFuture closeFuture(Channel channel) {
        // Entry 21 returns the channel's close future, which syncAfterChannel then waits on.
        try { return (ChannelFuture) linkSite(35, "21", MethodType.methodType(ChannelFuture.class, new Class[] {Channel.class})).getTarget().invokeExact(channel); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void sleepFor(TimeUnit unit, long amount) {
        try { linkSite(36, "24", MethodType.methodType(void.class, new Class[] {TimeUnit.class, long.class})).getTarget().invokeExact(unit, amount); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static TimeUnit secondsUnit() {
        try { return (TimeUnit) linkSite(37, "23", MethodType.methodType(TimeUnit.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static void pauseRetry() {
        try { linkSite(38, "6", MethodType.methodType(void.class, new Class[] {})).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static Future shutdownGroup(EventLoopGroup group) {
        // Cell 39 with entry 22, a virtual handle of type (EventLoopGroup)Future.
        try { return (Future) linkSite(39, "22", MethodType.methodType(Future.class, new Class[] {EventLoopGroup.class})).getTarget().invokeExact(group); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    private static String constructorText(String text) {
        // Cell 43 is the highest index the 44-slot cell array allows.
        try { return (String) linkSite(43, "3", MethodType.methodType(String.class, new Class[] {String.class})).getTarget().invokeExact(text); } catch (Throwable t) { throw CallSiteLinker.pass(t); } }

    /**
     * A write-once holder per cell: either the linked value or the LinkageError raised while
     * linking.
     */
    private static final class CallSiteLinker {
        /**
         * Holds indices 0 to 43; any cell number outside that range throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(44);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            // The compareAndSet succeeds only on an empty slot. Reading back the slot means a
            // thread that lost a race returns the winner's holder and discards its own.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached error is rethrown on every call, so a cell that failed to link never tries
            // again.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            Object result;
            try {
                // args are the lookup, the index string and the expected MethodType, so args[2] is
                // the type the wrapper will use with invokeExact.
                result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
            } catch (Error ex) { throw ex; } catch (Throwable ex) { throw new BootstrapMethodError(ex); }
            return result;
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                // Requires the bootstrap method to take at least two parameters, the first being a
                // Lookup. Its result then goes through an identity handle of type args[2], which
                // converts the value to that class.
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error ex) { throw ex; } catch (Throwable ex) { throw new BootstrapMethodError(ex); }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A reflective exception caused by a LinkageError yields that cause directly.
            // Otherwise the closest matching error type is built: for example,
            // NoSuchMethodException becomes NoSuchMethodError with the same message and the
            // exception as its cause.
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) le = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) le = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) le = new NoSuchFieldError(ex.getMessage());
            le.initCause(ex.getCause() == null ? ex : ex.getCause());
            return le;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}

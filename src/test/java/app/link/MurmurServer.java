package app.link;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test host: Debian's mumble-server (/usr/sbin/murmurd) on 127.0.0.1 with its own ini, database and an
 * openssl-made certificate in a temp folder; SuperUser gets {@link #SUPERUSER_PASSWORD}. Stopped by its pid.
 * Usage: {@code MurmurServer s = MurmurServer.start(0); ... s.port() ... s.stop();}
 */
public final class MurmurServer {
    public static final String SUPERUSER_PASSWORD = "supw-test";

    private final File dir;
    private final int port;
    private final Process process;

    private MurmurServer(File dir, int port, Process process) {
        this.dir = dir;
        this.port = port;
        this.process = process;
    }

    /** Starts murmurd on the given port (0 picks a free one) and returns once it accepts connections. */
    public static MurmurServer start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        File dir = Files.createTempDirectory("murmurd").toFile();
        run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=127.0.0.1",
                "-keyout", new File(dir, "key.pem").getPath(), "-out", new File(dir, "cert.pem").getPath());
        boolean root = "root".equals(System.getProperty("user.name"));
        String ini = "database=" + dir + "/murmur.sqlite\nlogfile=" + dir + "/murmur.log\nhost=127.0.0.1\nport=" + port
                + "\nwelcometext=\"Welcome test\"\nusers=20\nregisterName=Root\nallowping=false\nbandwidth=72000\n"
                + "autobanAttempts=0\nautobanTimeframe=0\nautobanTime=0\nkdfiterations=1000\n"
                // No rate limit on the admin's burst of control messages.
                + "messagelimit=1000\nmessageburst=1000\n"
                + "sslCert=" + dir + "/cert.pem\nsslKey=" + dir + "/key.pem\n"
                // As root murmurd drops to this user, which must own the folder.
                + (root ? "uname=mumble-server\n" : "");
        File iniFile = new File(dir, "murmur.ini");
        Files.write(iniFile.toPath(), ini.getBytes(StandardCharsets.UTF_8));
        if (root) {
            run(dir, "chown", "-R", "mumble-server", dir.getPath());
        }
        run(dir, "/usr/sbin/murmurd", "-ini", iniFile.getPath(), "-supw", SUPERUSER_PASSWORD);
        Process process = new ProcessBuilder("/usr/sbin/murmurd", "-ini", iniFile.getPath(), "-fg")
                .redirectErrorStream(true).redirectOutput(new File(dir, "stdout.log")).start();
        MurmurServer server = new MurmurServer(dir, port, process);
        // A run that dies before stop() still ends murmurd.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 15000L;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return server;
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    server.stop();
                    throw new IllegalStateException("murmurd did not start on port " + port);
                }
                Thread.sleep(50L);
            }
        }
    }

    public int port() {
        return port;
    }

    /** The server's certificate (PEM). */
    public File certificate() {
        return new File(dir, "cert.pem");
    }

    /** A client socket factory that trusts exactly this server's certificate. */
    public SSLSocketFactory socketFactory() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream in = new FileInputStream(certificate())) {
            trusted.setCertificateEntry("murmurd", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    /** Stops murmurd by its pid and removes its folder. */
    public void stop() throws InterruptedException {
        process.destroy();
        if (!process.waitFor(5, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        delete(dir);
    }

    private static void run(File dir, String... command) throws Exception {
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "setup.log")).start();
        if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException("failed: " + Arrays.toString(command) + "\n"
                    + new String(Files.readAllBytes(new File(dir, "setup.log").toPath()), StandardCharsets.UTF_8));
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }
}

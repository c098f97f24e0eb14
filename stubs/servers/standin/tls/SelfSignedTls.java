// Stand-in TLS for the https stand-in servers: a throw-away self-signed certificate for 127.0.0.1 (made with the JDK's keytool), the server context that presents it, and a client socket factory that trusts only it, for tests and runs to install.
package standin.tls;

import com.sun.net.httpserver.HttpsConfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class SelfSignedTls {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static SelfSignedTls sInstance;

    private final SSLContext serverContext;
    private final SSLSocketFactory clientFactory;

    private SelfSignedTls() throws Exception {
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File store = new File(dir, "standin.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getAbsolutePath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD);
        }
        store.delete();
        dir.delete();

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        clientFactory = clientContext.getSocketFactory();
    }

    public static synchronized SelfSignedTls get() throws Exception {
        if (sInstance == null) {
            sInstance = new SelfSignedTls();
        }
        return sInstance;
    }

    public HttpsConfigurator configurator() {
        return new HttpsConfigurator(serverContext);
    }

    /** Trusts the stand-in certificate only; install with HttpsURLConnection.setDefaultSSLSocketFactory in tests and runs. */
    public SSLSocketFactory clientSocketFactory() {
        return clientFactory;
    }
}

// Stand-in for the data server data.example, which can't be had here: an HTTPS tunnel proxy on
// loopback with its own certificate for data.example, serving the files of one folder by path
// (404 for any other). start() points the app's requests at it with system properties (the proxy
// and a trust store holding that certificate), as OkHttp reads them; stop() clears them.
package example.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class DataServer {
    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    // One certificate for every start, as the trust store may be read only once.
    private static final HeldCertificate CERTIFICATE =
            new HeldCertificate.Builder().addSubjectAlternativeName("data.example").build();
    private final MockWebServer server = new MockWebServer();

    public DataServer(final File folder) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("CONNECT")) return peek();
                try {
                    byte[] file = Files.readAllBytes(new File(folder, request.getPath()).toPath());
                    return new MockResponse().setBody(new Buffer().write(file));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
    }

    public void start() throws Exception {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslSocketFactory(), true);
        server.start();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("data.example", CERTIFICATE.certificate());
        File store = File.createTempFile("data.example", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trusted.store(out, "stand-in".toCharArray());
        }
        String[] values = {server.getHostName(), String.valueOf(server.getPort()), store.getPath(), "stand-in", "PKCS12"};
        for (int i = 0; i < values.length; i++) System.setProperty(PROPERTIES[i], values[i]);
    }

    public void stop() throws IOException {
        for (String property : PROPERTIES) System.clearProperty(property);
        server.shutdown();
    }
}

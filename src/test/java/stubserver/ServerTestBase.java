package stubserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

/**
 * Runs the stand-in server on its configured port around each test class that extends this.
 */
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(StubServer.configuredPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}

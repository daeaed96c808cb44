/*
 * Stand-in for the app's servers (settings servlet, dictionary and expression downloads, the expression
 * maker's API, the account server): a small HTTP server on this machine, started by the tests and by
 * Start. Each part's handler answers the requests the app's code sends, computed from the request and
 * the small data set it holds. The app's server base URLs are string resources pointing at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The port the string resources name (http://127.0.0.1:18080/...). */
    public static final int PORT = 18080;

    private static HttpServer server;

    private StubServer() {
    }

    /** Path prefix → handler, one line a part. */
    static Map<String, HttpHandler> routes() {
        Map<String, HttpHandler> routes = new LinkedHashMap<>();
        for (String path : NetworkHandler.PATHS) routes.put(path, new NetworkHandler());
        routes.put("/passport/", new PassportHandler());
        routes.put(CenterHandler.PATH, new CenterHandler());
        routes.put("/lormetec/", new LormetecHandler());
        for (String path : SettingsHandler.PATHS) routes.put(path, new SettingsHandler());
        routes.put(SymbolShopHandler.PATH, new SymbolShopHandler());
        routes.put(ExpressionDetailHandler.PATH, new ExpressionDetailHandler());
        routes.put(ThemeShopHandler.PATH, new ThemeShopHandler());
        routes.put(SmartSearchHandler.PATH, new SmartSearchHandler());
        routes.put(FlxTemplateHandler.PATH, new FlxTemplateHandler());
        routes.put(CardHandler.PATH, new CardHandler());
        routes.put(GameListHandler.PATH, new GameListHandler());
        routes.put(GamePhraseHandler.PATH, new GamePhraseHandler());
        return routes;
    }

    /**
     * Starts the server once; later calls return at once. Each Robolectric sandbox loads this class
     * anew, so a port already bound in this JVM means another sandbox's server is answering.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return;
        }
        for (Map.Entry<String, HttpHandler> route : routes().entrySet()) {
            server.createContext(route.getKey(), route.getValue());
        }
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}

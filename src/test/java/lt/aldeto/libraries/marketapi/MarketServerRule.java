package lt.aldeto.libraries.marketapi;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import lt.aldeto.libraries.marketapi.database.MarketDatabase;

/**
 * Starts the API stand-in on a free port, points the market APIs at it, and gives each test a
 * new market database (its helper is a process-wide singleton).
 */
public class MarketServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        Field instance = MarketDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new ApiServer(ApiServer.loadDefaultData()).start(0);
        System.setProperty("marketapi.url", server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("marketapi.url");
        server.stop();
    }

    /** The first object of one of the data file's lists, to change what the server answers. */
    public JsonObject item(String list, int index) {
        return server.getData().getAsJsonArray(list).get(index).getAsJsonObject();
    }
}

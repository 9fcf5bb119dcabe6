package com.cynefen.testing;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Starts the stand-in server for a test class on 127.0.0.1:18080 (the root common.properties gives every API)
 * and stops it afterwards: {@code @ClassRule public static StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {

    public static final int PORT = 18080;

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        server.start(PORT);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }
}

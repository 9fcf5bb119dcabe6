package com.cynefen.testing;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Starts the stand-in server for a test class on 127.0.0.1:18080 (the root common.properties gives every API)
 * and stops it afterwards: {@code @ClassRule public static StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {

    @Override
    protected void before() {
        // a server left running by an earlier test class that used TestSession without this rule
        TestSession.stop();
        TestSession.server();
    }

    @Override
    protected void after() {
        TestSession.stop();
    }

    public StandInServer server() {
        return TestSession.server();
    }
}

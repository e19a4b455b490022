/*
 * Starts one StandInServer when the test run begins and stops it when the run finishes, so every
 * test class in the run talks to the same server, which answers from files under stubs/data. Its
 * port comes from the http.proxyPort system property.
 */
package com.qualera;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;

import standin.StandInServer;

/** Surefire's listener (pom.xml): the stand-in server of stubs/ answers for the whole test run. */
public class StandInRun extends RunListener {
    private StandInServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = new StandInServer(Integer.getInteger("http.proxyPort"), new File("stubs/data"));
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop();
    }
}

package com.calmenia.mbc;

import org.junit.rules.ExternalResource;

import java.io.File;

/**
 * Class rule starting the stand-in server (stubs/server/run.sh start) before the tests of a class
 * and stopping it after them, unless it was already running.
 */
public class StubServerRule extends ExternalResource {

    private boolean startedHere;

    @Override
    protected void before() throws Throwable {
        String out = run("start");
        startedHere = !out.contains("already running");
    }

    @Override
    protected void after() {
        if (startedHere) {
            try {
                run("stop");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String run(String command) throws Exception {
        Process p = new ProcessBuilder("bash", new File("stubs/server/run.sh").getAbsolutePath(), command)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("run.sh " + command + ": " + out);
        return out;
    }
}

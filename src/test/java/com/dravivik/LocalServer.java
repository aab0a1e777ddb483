package com.dravivik;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts stubs/server (the shop server's local replacement) in its own JVM with fresh state, and stops it after. */
public class LocalServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-Dshop.address=" + System.getProperty("shop.address", "127.0.0.1"),
                "-cp", System.getProperty("java.class.path"), "shopserver.ShopServer", "stubs/server/data", "stubs/server/server.p12").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("shop server ready")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException("the local server did not start");
        }
        Thread drain = new Thread(() -> out.lines().forEach(l -> { }));
        drain.setDaemon(true);
        drain.start();
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}

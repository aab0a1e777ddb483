package com.dravivik;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts stubs/server (the shop server's local replacement) in its own JVM with fresh state, and stops it after. */
public class LocalServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<>(Arrays.asList(java, "-Dshop.address=" + System.getProperty("shop.address", "127.0.0.1")));
        command.addAll(settings());
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "shopserver.ShopServer", data(), "stubs/server/server.p12"));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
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

    /** Settings for the server's JVM: a test alone may choose its billing with -Dshop.billing, a late endpoint with -Dshop.late. */
    protected List<String> settings() {
        return new ArrayList<>();
    }

    /** The folder of seed data. */
    protected String data() throws IOException {
        return "stubs/server/data";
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

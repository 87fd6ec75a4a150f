package com.dradanor.igetgoplus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

import standin.update.UpdateServer;

/** The update server's stand-in for one test, started by the test over a folder of its own, stopped after it. */
final class UpdateServerRule extends TemporaryFolder {
    UpdateServer server;

    /** Starts it (FirmwareTest.startUpdateServer), the folder given these files first: a name (a path in it), then its text, for each. */
    UpdateServer start(String... files) throws IOException {
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(getRoot(), files[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return server = FirmwareTest.startUpdateServer(getRoot());
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
        super.after();
    }
}

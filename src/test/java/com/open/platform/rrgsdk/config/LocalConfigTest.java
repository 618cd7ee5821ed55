/*
 * Tests LocalConfig's loading: the default settings file must give the key, a 15-second timeout
 * and domains that end in a slash, while a missing file or a too-short timeout must throw
 * LocalConfigException with a fixed message.
 */
package com.open.platform.rrgsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.open.platform.rrgsdk.exception.LocalConfigException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LocalConfigTest {

    @Test
    public void readsTheSettingsFileAndAddsATrailingSlash() throws Exception {
        // A null file name loads the default settings file.
        LocalConfig config = new LocalConfig(null, 1, 2, "s1", "web", "1001");
        assertEquals("local_game_key", config.getGameKey());
        assertEquals(15, config.getTimeout());
        assertEquals("http://127.0.0.1:18080/", config.getRequestDomain());
        assertEquals("http://127.0.0.1:18080/", config.getReportDomain());
        // Stops the report executor so its threads end with the test.
        config.getReportService().shutdown();
    }

    @Test
    public void refusesAMissingFileAndAShortTimeout() throws Exception {
        // A missing file is not reported as a file error; it shows up as the game key being null.
        assertRefused("config/missing.xml", "gameKey is null");

        File file = File.createTempFile("local_cfg", ".xml");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // Writes a complete file whose only defect is a timeout of 5, so the refusal can come only
        // from the timeout check.
        out.write(("<local><timeout>5</timeout><game_key>k</game_key>"
                + "<request_domain>http://127.0.0.1:1/</request_domain>"
                + "<report_domain>http://127.0.0.1:1/</report_domain></local>").getBytes(StandardCharsets.UTF_8));
        out.close();
        assertRefused(file.getPath(), "timeout is too short");
    }

    private void assertRefused(String file, String why) throws Exception {
        try {
            new LocalConfig(file, 1, 2, "s1", "web", "1001");
            fail("accepted " + file);
        } catch (LocalConfigException e) {
            // Each refusal message is the fixed prefix followed by the reason.
            assertEquals("LOCAL 配置异常：" + why, e.getMessage());
        }
    }
}

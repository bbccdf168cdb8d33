/*
 * Checks that preInit loads the file the event suggests: a current-version file that names the
 * MONO font leaves ScoreboardConfig.fontMode set to MONO.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExampleModTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void preInitLoadsTheSettingsFromTheSuggestedFile() throws Exception {
        File file = folder.newFile("examplemod.cfg");
        // The version must be 5; with an older version, load resets the render settings and
        // fontMode would come back as MINECRAFT.
        Files.write(file.toPath(), "general {\n I:configVersion=5\n}\nrender {\n S:fontMode=MONO\n}\n".getBytes(StandardCharsets.UTF_8));

        new ExampleMod().preInit(new FMLPreInitializationEvent(file));

        assertEquals(ScoreboardConfig.FontMode.MONO, ScoreboardConfig.fontMode);
    }
}

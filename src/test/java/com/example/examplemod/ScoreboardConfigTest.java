/*
 * Writes settings files in the layout ScoreboardConfig reads, with categories of typed keys and a
 * configVersion, then checks what load leaves in the static fields and in the file. A current file
 * is clamped and completed on load. A file of an older version has its render settings reset to
 * defaults but keeps the position and the shortcut colour.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScoreboardConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void readsClampsAndSavesTheSettingsFile() throws IOException {
        // 1193046 is 0x123456; "thin" matches no style name exactly, so the default HEART stays.
        File file = write("general {\n I:configVersion=5\n}\nrender {\n I:scoreboardScale=500\n I:backgroundAlpha=-5\n"
                + " S:fontMode=THIN\n S:separatorStyle=thin\n B:dropShadow=false\n}\nshortcut {\n I:serverShortcutColor=1193046\n}\n");
        ScoreboardConfig.load(file);

        assertEquals(160, ScoreboardConfig.scoreboardScale);
        assertEquals(0, ScoreboardConfig.backgroundAlpha);
        assertEquals(ScoreboardConfig.FontMode.THIN, ScoreboardConfig.fontMode);
        assertEquals("names match exactly", ScoreboardConfig.SeparatorStyle.HEART, ScoreboardConfig.separatorStyle);
        assertFalse(ScoreboardConfig.dropShadow);
        // Load sets the top byte of the colour, giving 0xFF123456.
        assertEquals("alpha forced opaque", 0xFF123456, ScoreboardConfig.serverShortcutColor);
        String text = read(file);
        assertTrue("missing keys were added", text.contains("D:scoreboardX=10.0"));
        // Load adds the missing keys but leaves a value it clamped as written; only save writes
        // the clamped 160.
        assertTrue("a raw value stays until a save", text.contains("I:scoreboardScale=500"));

        ScoreboardConfig.smartNumber = true;
        ScoreboardConfig.save();
        text = read(file);
        assertTrue(text.contains("B:smartNumber=true"));
        assertTrue(text.contains("I:scoreboardScale=160"));
        // The opaque colour is saved as a signed int: 0xFF123456 is -15584170.
        assertTrue(text.contains("I:serverShortcutColor=" + 0xFF123456));
    }

    @Test
    public void rewritesAnOutdatedFileWithTheCurrentDefaults() throws IOException {
        // Version 4 is older than the current 5, so this file takes the outdated path.
        File file = write("general {\n I:configVersion=4\n}\nlayout {\n D:scoreboardX=42.5\n}\n"
                + "render {\n B:smoothEdges=false\n I:scoreboardScale=120\n S:fontMode=BOLD\n}\nshortcut {\n I:serverShortcutColor=123\n}\n");
        ScoreboardConfig.load(file);

        assertTrue(ScoreboardConfig.smoothEdges);
        assertEquals(100, ScoreboardConfig.scoreboardScale);
        assertEquals(ScoreboardConfig.FontMode.MINECRAFT, ScoreboardConfig.fontMode);
        assertEquals("the position is kept", 42.5F, ScoreboardConfig.scoreboardX, 0.0F);
        // 123 is 0x7B, made opaque just as on a current file.
        assertEquals("the shortcut is kept", 0xFF00007B, ScoreboardConfig.serverShortcutColor);
        String text = read(file);
        assertTrue(text.contains("I:configVersion=5"));
        assertTrue(text.contains("B:smoothEdges=true"));
        assertTrue(text.contains("S:fontMode=MINECRAFT"));
    }

    @Test
    public void leavesACompleteCurrentFileAsItIs() throws IOException {
        File file = folder.newFile();
        // Deleting the new file makes load start from nothing and write a full current file of
        // defaults, alpha among them at 150.
        file.delete();
        ScoreboardConfig.load(file);
        String saved = read(file).replace("I:backgroundAlpha=150", "I:backgroundAlpha=999");
        Files.write(file.toPath(), saved.getBytes(StandardCharsets.UTF_8));

        ScoreboardConfig.load(file);

        // The 999 is clamped to 220 in memory, yet the file is complete and current, so it is not
        // rewritten and the edited text remains.
        assertEquals(220, ScoreboardConfig.backgroundAlpha);
        assertEquals(saved, read(file));
    }
}

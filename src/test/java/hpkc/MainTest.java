/*
 * Tests saving and reading a composer document through Main.writeComposer and Main.readComposer,
 * and how the document's WAV file name follows the file it was saved to or read from.
 */
package hpkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hpkc.common.CSoundComposer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    /**
     * Saving to song.hpkc sets the WAV base to the same path without its extension.
     */
    @Test
    void aSavedDocumentOpensAgainNamedAfterItsFile(@TempDir Path pDir) throws Exception {
        CSoundComposer composer = new CSoundComposer();
        composer.getScore().setLength(42.5);
        File file = pDir.resolve("song.hpkc").toFile();
        Main.writeComposer(composer, file);
        assertEquals(pDir.resolve("song").toString(), composer.getWavFileName());

        // a document moved to another file takes that file's name when opened
        File moved = pDir.resolve("moved.hpkc").toFile();
        Files.copy(file.toPath(), moved.toPath());
        // Reading gives a new composer with the saved score length and 16 instruments, named after
        // moved.hpkc rather than song.
        CSoundComposer opened = Main.readComposer(moved);

        assertNotSame(composer, opened);
        assertEquals(42.5, opened.getScore().getLength());
        assertEquals(16, opened.getOrchestra().getNumberOfInstruments());
        assertEquals(pDir.resolve("moved").toString(), opened.getWavFileName());
        assertEquals("moved", opened.getName());
    }

    /**
     * A folder that does not exist makes the save throw IOException, and the WAV name stays as it
     * was before.
     */
    @Test
    void aFailedSaveKeepsTheDocumentsName(@TempDir Path pDir) {
        CSoundComposer composer = new CSoundComposer();
        String name = composer.getWavFileName();
        File file = pDir.resolve("no-such-dir").resolve("doc3.hpkc").toFile();
        assertThrows(IOException.class, () -> Main.writeComposer(composer, file));
        assertEquals(name, composer.getWavFileName());
    }
}

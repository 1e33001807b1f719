/*
 * Checks that loading a settings file named Db.kFileName from an empty temporary folder, where it
 * cannot exist, fails with LoadException rather than with another exception.
 */
package hpkc.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbTest {

    @Test
    void aMissingSettingsFileIsALoadException(@TempDir Path pDir) {
        assertThrows(LoadException.class,
                () -> Db.load(new File(pDir.toFile(), Db.kFileName)));
    }
}

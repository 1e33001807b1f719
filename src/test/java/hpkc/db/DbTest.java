package hpkc.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbTest {

    @Test
    void theShippedSettingsNameTheCommandsAndUsableCatalogues() throws Exception {
        Db iDb = Db.getDb();
        assertEquals("view3dscene", iDb.getInternetBrowser());
        assertEquals("csound", iDb.getCsoundCommand());
        String[] iCategories = { "Vrml Objects", "Effects", "Filters", "Modular Modules" };
        int[] iSizes = { 13, 2, 1, 4 };
        for (int c = 0; c < iCategories.length; c++) {
            Vector iNames = iDb.getCatalogue(iCategories[c]);
            assertEquals(iSizes[c], iNames.size(), iCategories[c]);
            // a class chooser makes each one with its no-arg constructor
            for (int i = 0; i < iNames.size(); i++) {
                Object iItem = Class.forName((String) iNames.elementAt(i))
                        .getDeclaredConstructor().newInstance();
                assertNotNull(((ItemDescription) iItem).getDescription());
            }
        }
        assertEquals("hpkc.vrml.Cylindre", iDb.getCatalogue("Vrml Objects").firstElement());
    }

    @Test
    void aMissingSettingsFileIsALoadException(@TempDir Path pDir) {
        assertThrows(LoadException.class,
                () -> Db.load(new File(pDir.toFile(), Db.kFileName)));
    }
}

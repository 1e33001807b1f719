package hpkc.commonview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the directories and the files *.ext of an instrument type in the file dialogs.
 */
public class InstrumentFileFilter extends FileFilter {
    protected String fExtension;

    public InstrumentFileFilter(String pExtension) {
        fExtension = pExtension;
    }

    public boolean accept(File pFile) {
        return pFile.isDirectory() || pFile.getName().endsWith("." + fExtension);
    }

    public String getDescription() {
        return "Instrument (*." + fExtension + ")";
    }
}

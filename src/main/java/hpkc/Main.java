/*
 * Builds a Swing frame with a File menu and a CompositionView that edits one CSoundComposer
 * document at a time. Every menu item reports to actionPerformed, which tells them apart by
 * comparing the event source with the stored item fields. Open and Save go through readComposer
 * and writeComposer, which use Java serialization and then set the document's output base name to
 * the file's path without extension, so Generate writes its files beside the document. fFile is
 * set only after a read or write succeeds, so a failed Open or Save leaves the previous file in
 * place.
 */
package hpkc;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositionView;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Start of the program: a frame holding the CompositionView of the document, which opens on the
 * overview, and the File menu. Documents are CSoundComposers written with Java serialization in
 * *.hpkc files; the files a Generate writes are named after the document file.
 */
public class Main implements ActionListener {
    /**
     * Kept without the dot: the filter uses it as is, and saveAs prepends the dot when appending
     * it.
     */
    public static final String kExtension = "hpkc";

    private JFrame vFrame;
    private CompositionView vCompositionView;
    private JMenuItem vNew, vOpen, vSave, vSaveAs, vGenerate, vQuit;
    private File fFile; // the document's file, null until it is saved or opened

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Swing components are built on the event dispatch thread, so the whole frame is
                // created inside invokeLater.
                new Main().createContent();
            }
        });
    }

    public void createContent() {
        vFrame = new JFrame("hpkc");
        vFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        vNew = addItem(file, "New");
        vOpen = addItem(file, "Open...");
        vSave = addItem(file, "Save");
        vSaveAs = addItem(file, "Save As...");
        file.addSeparator();
        vGenerate = addItem(file, "Generate");
        file.addSeparator();
        vQuit = addItem(file, "Quit");
        bar.add(file);
        vFrame.setJMenuBar(bar);

        vCompositionView = new CompositionView(new CSoundComposer());
        vFrame.getContentPane().add(vCompositionView);
        // The overview is selected before pack, so the frame is sized for the view it opens on.
        vCompositionView.switchToSynopticView();
        vFrame.pack();
        vFrame.setVisible(true);
    }

    private JMenuItem addItem(JMenu pMenu, String pText) {
        JMenuItem item = new JMenuItem(pText);
        // All items share this listener, and actionPerformed dispatches on the identity of the
        // source item.
        item.addActionListener(this);
        pMenu.add(item);
        return item;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == vNew) {
            // Forgetting the file makes the next Save ask for a name through saveAs.
            fFile = null;
            vCompositionView.setComposer(new CSoundComposer());
        } else if (source == vOpen)
            open();
        else if (source == vSave) {
            // A document that was never saved or opened has no file yet, so Save behaves like Save
            // As.
            if (fFile == null)
                saveAs();
            else
                save(fFile);
        } else if (source == vSaveAs)
            saveAs();
        else if (source == vGenerate)
            generate();
        else if (source == vQuit)
            System.exit(0);
    }

    private JFileChooser createFileDialog(String pTitle) {
        // The filter only narrows the listing; the user can still type a name with another
        // extension.
        JFileChooser fileDialog = new JFileChooser(System.getProperty("user.dir"));
        fileDialog.setFileFilter(new FileNameExtensionFilter("Documents (*." + kExtension + ")", kExtension));
        fileDialog.setDialogTitle(pTitle);
        return fileDialog;
    }

    private void open() {
        JFileChooser fileDialog = createFileDialog("Open a document");
        if (fileDialog.showOpenDialog(vFrame) != JFileChooser.APPROVE_OPTION)
            return;
        File file = fileDialog.getSelectedFile();
        try {
            CSoundComposer composer = readComposer(file);
            // Assigned only after readComposer returns, so an exception skips it and keeps the old
            // file.
            fFile = file;
            vCompositionView.setComposer(composer);
        } catch (Exception ex) {
            // Catches every exception, including a ClassNotFoundException or ClassCastException
            // from a file that holds no CSoundComposer.
            showError("Can't open " + file, ex);
        }
    }

    private void saveAs() {
        JFileChooser fileDialog = createFileDialog("Save the document");
        if (fileDialog.showSaveDialog(vFrame) != JFileChooser.APPROVE_OPTION)
            return;
        String path = fileDialog.getSelectedFile().getPath();
        // The check is case-sensitive: "/tmp/song" becomes "/tmp/song.hpkc", "song.hpkc" stays as
        // is, and "song.HPKC" becomes "song.HPKC.hpkc".
        if (!path.endsWith("." + kExtension))
            path = path + "." + kExtension;
        save(new File(path));
    }

    private void save(File pFile) {
        try {
            // writeComposer also renames the document's output base after pFile, so the next
            // Generate writes beside the new file.
            writeComposer(vCompositionView.getComposer(), pFile);
            fFile = pFile;
        } catch (IOException ex) {
            showError("Can't save " + pFile, ex);
        }
    }

    private void generate() {
        CSoundComposer composer = vCompositionView.getComposer();
        // generate runs csound on this thread and blocks until it ends, so the wait cursor shows
        // for that whole time.
        vFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            composer.generate();
            // Reset on both paths before any dialog opens, so no message appears under the wait
            // cursor.
            vFrame.setCursor(Cursor.getDefaultCursor());
            // With the base "/home/x/song" this reads "Generated /home/x/song.orc, .sco and
            // /home/x/song" followed by the wave extension from the settings.
            JOptionPane.showMessageDialog(vFrame, "Generated " + composer.getWavFileName() + ".orc, .sco and "
                                          + composer.getWavFileName() + composer.getSettings().getWaveTypeExtension(),
                                          "Generate", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            vFrame.setCursor(Cursor.getDefaultCursor());
            showError("Generate failed", ex);
        }
    }

    private void showError(String pTitle, Exception pException) {
        // Some exceptions have no message, for example a NullPointerException, and then toString
        // supplies at least the class name.
        String message = pException.getMessage();
        if (message == null)
            message = pException.toString();
        JOptionPane.showMessageDialog(vFrame, message, pTitle, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The file's path without its extension: the base name of the files a Generate writes.
     */
    public static String getBaseName(File pFile) {
        // Made absolute so that a relative file still yields a full base path for the generated
        // files.
        String path = pFile.getAbsolutePath();
        int dot = path.lastIndexOf('.');
        // Only a dot after the last separator counts: "/a/song.hpkc" gives "/a/song", while
        // "/a.b/song" is kept whole.
        if (dot > path.lastIndexOf(File.separatorChar))
            path = path.substring(0, dot);
        return path;
    }

    /**
     * Writes the document to the file, then names it after the file.
     */
    public static void writeComposer(CSoundComposer pComposer, File pFile) throws IOException {
        // The stream is closed in finally even when writeObject fails, and the exception then
        // skips the renaming below.
        ObjectOutputStream s = new ObjectOutputStream(new FileOutputStream(pFile));
        try {
            s.writeObject(pComposer);
            s.flush();
        } finally {
            s.close();
        }
        pComposer.setWavFileName(getBaseName(pFile));
    }

    /**
     * Reads a document and names it after the file it was read from.
     */
    public static CSoundComposer readComposer(File pFile) throws IOException, ClassNotFoundException {
        // A stream holding another class makes the cast below throw ClassCastException, and the
        // stream is still closed.
        ObjectInputStream s = new ObjectInputStream(new FileInputStream(pFile));
        CSoundComposer composer;
        try {
            composer = (CSoundComposer) s.readObject();
        } finally {
            s.close();
        }
        composer.setWavFileName(getBaseName(pFile));
        return composer;
    }
}

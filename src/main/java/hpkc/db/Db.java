package hpkc.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The program settings: the commands it runs and the class catalogue of each category. They are
 * read once from the file hpkc.properties in the working directory.
 */
public class Db {

    public static final String kFileName = "hpkc.properties";

    private static Db gDb;

    private Properties fProperties;

    private Db(Properties pProperties) {
        fProperties = pProperties;
    }

    /**
     * Loads the settings file on the first call, then returns the same object.
     */
    public static Db getDb() throws LoadException {
        if (gDb == null)
            gDb = load(new File(System.getProperty("user.dir"), kFileName));
        return gDb;
    }

    static Db load(File pFile) throws LoadException {
        Properties iProperties = new Properties();
        try {
            FileInputStream in = new FileInputStream(pFile);
            try {
                iProperties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new LoadException("Can't read " + pFile.getPath() + ": " + e.getMessage());
        }
        return new Db(iProperties);
    }

    /**
     * The command that opens a world or a page
     */
    public String getInternetBrowser() {
        return fProperties.getProperty("browser", "view3dscene");
    }

    /**
     * The command that renders the orchestra and score
     */
    public String getCsoundCommand() {
        return fProperties.getProperty("csound", "csound");
    }

    /**
     * The fully qualified class names of a category, in the file's order. An unknown category
     * gives an empty Vector.
     */
    public Vector getCatalogue(String pCategory) {
        Vector iNames = new Vector();
        StringTokenizer iTokens = new StringTokenizer(
                fProperties.getProperty("catalogue." + pCategory, ""), ", ");
        while (iTokens.hasMoreTokens())
            iNames.addElement(iTokens.nextToken());
        return iNames;
    }
}

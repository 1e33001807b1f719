package hpkc.db;

/**
 * Thrown when the settings file can't be read.
 */
public class LoadException extends Exception {

    static final long serialVersionUID = 4378120936651804321L;

    public LoadException(String pMessage) {
        super(pMessage);
    }
}

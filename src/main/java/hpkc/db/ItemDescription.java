package hpkc.db;

/**
 * An item a class chooser can list: it gives its description and, if it has one, the base name
 * of its image.
 */
public interface ItemDescription {

    public String getDescription();

    /**
     * Most items have no image, so the default is null.
     */
    public default String getImageLabel() {
        return null;
    }
}

package hpkc.commonview;

/**
 * Shows the directories and the global effect files (*.hpkceff) in the file dialogs.
 */
public class GlobalEffectFileFilter extends InstrumentFileFilter {

    public GlobalEffectFileFilter(String pExtension) {
        super(pExtension);
    }

    public String getDescription() {
        return "Global Effect (*." + fExtension + ")";
    }
}

package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.DataParameter;

import java.awt.Color;

/**
 * Base row of a data parameter. The subclasses add their widgets after this createContent.
 */
public class DataParameterView extends CompositePanel {
    private DataParameter fDataParameter;

    public void createContent(ModularModuleView pParent, DataParameter pParameter) {
        fDataParameter = pParameter;
        setBackground(Color.lightGray);
        lock();
        unLock();
    }

    public DataParameter getDataParameter() {
        return fDataParameter;
    }
}

/*
 * Wraps one UserCurve for a parameter; getUserCurve creates a default curve the first time it is
 * called if none has been set.
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamUserCurveView;
import hpkc.vrml.view.VrmlParamView;

public class VrmlParamUserCurve extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private UserCurve userCurve;

    public VrmlParamUserCurve() {
        super();
    }
    public VrmlParamUserCurve(String name) {
        super(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamUserCurveView();
    }
    public UserCurve getUserCurve() {
        if (userCurve == null) {
            userCurve = new UserCurve();
        }
        return userCurve;
    }
    /**
     * Package-private; passing null makes the next getUserCurve create a fresh curve.
     */
    void setUserCurve(UserCurve us) {
        userCurve = us;
    }
}

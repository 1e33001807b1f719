/*
 * Holds settings for stepping through an angle: a maximum angle (3.14 by default), a number of
 * steps (4 by default), a start angle and a mode of kForward or kForwardBack. The values are only
 * stored and returned; no logic is attached.
 */
package hpkc.vrml;

import java.io.Serializable;

public class UserCurveConductor implements Serializable {
    static final long serialVersionUID = 1683730335599401545L;

    private double maxAngle = 3.14;
    private int numberOfSteps = 4;
    public static final transient int kForward = 0;
    public static final transient int kForwardBack = 1;
    private int mode;

    private double startAngle;

    public double getMaxAngle() { return maxAngle;}
    public int getMode() {return mode;}
    public int getNumberOfSteps() {return numberOfSteps;}
    public double getStartAngle() { return startAngle;}
    public void setMaxAngle(double v) {maxAngle = v;}
    public void setMode(int iVal) {mode = iVal;}
    public void setNumberOfSteps(int iVal) {numberOfSteps = iVal;}
    public void setStartAngle(double v) { startAngle = v;}
}

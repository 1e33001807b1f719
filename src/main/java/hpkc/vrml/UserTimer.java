/*
 * Describes the clock for an animation and writes it as a VRML TimeSensor when it is not shared
 * with the global timer.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

public class UserTimer implements Serializable {
    static final long serialVersionUID = 1683730335599401545L;

    private boolean useGlobalTimer;
    private double cycle;
    /**
     * Only stored and returned; generate does not read it.
     */
    private int globalTimerIndex;

    /**
     * Writes nothing when the global timer is used. Otherwise it writes a looping sensor named
     * name, so name "T1" with cycle 5.0 gives "DEF T1 TimeSensor {" and "cycleInterval 5.0".
     */
    public void generate(PrintWriter stream, String name) throws IOException {
        if (!isUseGlobalTimer()) {
            stream.println("DEF " + name + " TimeSensor {");
            stream.println("  loop TRUE");
            stream.println("  cycleInterval " + getCycle());
            stream.println("  startTime 0");
            stream.println("  stopTime 1");
            stream.println("}");
        }
    }
    public double getCycle() { return cycle;}
    public int getGlobalTimerIndex() {return globalTimerIndex;}
    public boolean isUseGlobalTimer() {return useGlobalTimer;}
    public void setCycle(double v) {cycle = v;}
    public void setGlobalTimerIndex(int i) {globalTimerIndex = i;}
    public void setUseGlobalTimer(boolean b) {useGlobalTimer = b;}
}

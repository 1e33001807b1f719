package hpkc.vrml;

import java.io.PrintWriter;
import java.io.Serializable;

public class GlobalTimer implements Serializable
{
  private double cycle;
  /**
   * Because genFlag is transient, it is not serialized and reads back as false.
   */
  private transient boolean genFlag;
  private int index;
  
  static final long serialVersionUID = 1683730335599401545L;
  
  public GlobalTimer() { super(); }
  public GlobalTimer( int idx ) { super(); index = idx; }  
  
  public void generate( PrintWriter out)
  {
    
    // The DEF name uses the raw index, while getDescription shows index + 1. Any ROUTE to this
    // timer must use the raw index.
    out.println("DEF " + "hpkcGlobalTimer" + (getIndex()) + " TimeSensor {");
    out.println("  loop TRUE");
    out.println("  cycleInterval " + getCycle() );
    out.println("  startTime 0");
    out.println("  stopTime 1");
    out.println("}");
  }
  
  /**
   * Returns the cycle.
   * @return double
   */
  public double getCycle()
  {
    return cycle;
  }

  /**
   * Returns the this timer description
   * @return String
   */
  public String getDescription()
  {
    return("Timer " +  (getIndex() + 1) + "   cycle = " + getCycle() );
  }

  /**
   * Returns the index.
   * @return int
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Returns the genFlag.
   * @return boolean
   */
  public boolean isGenFlag()
  {
    return genFlag;
  }

  /**
   * Sets the cycle.
   * @param cycle The cycle to set
   */
  public void setCycle(double cycle)
  {
    this.cycle = cycle;
  }

  /**
   * Sets the genFlag.
   * @param genFlag The genFlag to set
   */
  public void setGenFlag(boolean genFlag)
  {
    this.genFlag = genFlag;
  }

  /**
   * Sets the index.
   * @param index The index to set
   */
  public void setIndex(int index)
  {
    this.index = index;
  }

}

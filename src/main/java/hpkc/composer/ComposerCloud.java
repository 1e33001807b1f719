package hpkc.composer;

import hpkc.common.MaskModifier;
import hpkc.common.Param;
import hpkc.common.RangeGenerator;
import hpkc.common.SegmentFunction;
import hpkc.common.SegmentGenerator;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;
import hpkc.common.UniProbabilityGenerator;

/**
 * Composer that shapes a structure as a series of clouds. Each cloud rises from a base value to a
 * peak and falls back, and clouds repeat until the structure's end time is reached.
 */
public class ComposerCloud extends Composer{
	private double firstDuration =5;
	private double deltaDuration=0;
	
	private double timeFirst = 0;
	private double nextTime=10;
	private Cloud pitchCloud;
	private Cloud amplitudeCloud;
	
	private double minEventTime=0.1;
	private double maxEventTime=.1;
	private double minEventDuration=.1;
	private double maxEventDuration=.1;
	private transient double timeMaskValues[] ;
	
	
	private double nextTimeDelta;
	static final long serialVersionUID=-5011741050855376268L ;
	
public ComposerView createView() {
	return new ComposerCloudView();
}
/**
 * Returns the amplitudeCloud.
 * @return Cloud
 */
public Cloud getAmplitudeCloud() {
	// Built with defaults on first access, and rebuilt if null was set, so this getter never
	// returns null.
	if (amplitudeCloud==null) amplitudeCloud =new Cloud(0,0,70,0,50);
	return amplitudeCloud;
}

/**
 * Returns the deltaDuration.
 * @return double
 */
public double getDeltaDuration() {
	return deltaDuration;
}

public String getDescription() {
	return "Clouds";
}

/**
 * Returns the firstDuration.
 * @return double
 */
public double getFirstDuration() {
	return firstDuration;
}

/**
 * Returns the maxEventDuration.
 * @return double
 */
public double getMaxEventDuration() {
	return maxEventDuration;
}

/**
 * Returns the maxEventTime.
 * @return double
 */
public double getMaxEventTime() {
	return maxEventTime;
}

/**
 * Returns the minEventDuration.
 * @return double
 */
public double getMinEventDuration() {
	return minEventDuration;
}

/**
 * Returns the minEventTime.
 * @return double
 */
public double getMinEventTime() {
	return minEventTime;
}


/**
 * Returns the nextTime.
 * @return double
 */
public double getNextTime() {
	return nextTime;
}

/**
 * Returns the nextTimeDelta.
 * @return double
 */
public double getNextTimeDelta() {
	return nextTimeDelta;
}

/**
 * Returns the pitchCloud.
 * @return Cloud
 */
public Cloud getPitchCloud() {
	// Same lazy default as the amplitude cloud, so callers never see null.
	if (pitchCloud==null) pitchCloud = new Cloud(60,0,12,0,50);
	return pitchCloud;
}

/**
 * Returns the timeFirst.
 * @return double
 */
public double getTimeFirst() {
	return timeFirst;
}

/**
 * Sets the amplitudeCloud.
 * @param amplitudeCloud The amplitudeCloud to set
 */
public void setAmplitudeCloud(Cloud amplitudeCloud) {
	this.amplitudeCloud = amplitudeCloud;
}


/**
 * Sets the deltaDuration.
 * @param deltaDuration The deltaDuration to set
 */
public void setDeltaDuration(double deltaDuration) {
	this.deltaDuration = deltaDuration;
}


/**
 * Sets the firstDuration.
 * @param firstDuration The firstDuration to set
 */
public void setFirstDuration(double firstDuration) {
	this.firstDuration = firstDuration;
}



/**
 * Sets the maxEventDuration.
 * @param maxEventDuration The maxEventDuration to set
 */
public void setMaxEventDuration(double maxEventDuration) {
	this.maxEventDuration = maxEventDuration;
}

/**
 * Sets the maxEventTime.
 * @param maxEventTime The maxEventTime to set
 */
public void setMaxEventTime(double maxEventTime) {
	this.maxEventTime = maxEventTime;
}

/**
 * Sets the minEventDuration.
 * @param minEventDuration The minEventDuration to set
 */
public void setMinEventDuration(double minEventDuration) {
	this.minEventDuration = minEventDuration;
}

/**
 * Sets the minEventTime.
 * @param minEventTime The minEventTime to set
 */
public void setMinEventTime(double minEventTime) {
	this.minEventTime = minEventTime;
}


/**
 * Sets the nextTime.
 * @param nextTime The nextTime to set
 */
public void setNextTime(double nextTime) {
	this.nextTime = nextTime;
}

/**
 * Sets the nextTimeDelta.
 * @param nextTimeDelta The nextTimeDelta to set
 */
public void setNextTimeDelta(double nextTimeDelta) {
	this.nextTimeDelta = nextTimeDelta;
}

/**
 * Sets the pitchCloud.
 * @param pitchCloud The pitchCloud to set
 */
public void setPitchCloud(Cloud pitchCloud) {
	this.pitchCloud = pitchCloud;
}

/**
 * Sets the timeFirst.
 * @param firstTime The timeFirst to set
 */
public void setTimeFirst(double firstTime) {
	this.timeFirst = firstTime;
}

/**
 * Builds one breakpoint string of "time value" pairs, three pairs per cloud: start at base, peak
 * at base plus max, end back at base. Base and max shift by their deltas for each cloud n.
 */
public void updateEventAmplitude(Structure s) {
	StructureParameter g = s.getAmplitudeParameter();
	String SF=null;
	// prec: cloud start, to: cloud peak, end: cloud end
	double prec = 0 +timeFirst;
	double to = 0;
	double end = 0;
	double duree = s.getEndTime();
	Cloud cl = getAmplitudeCloud();
	double sf2=0;
	double sf3=0;
	double sf4=0;
	
	int n=0;
	
	// Stops only after a cloud's end reaches the structure end, so the last cloud may end past it.
	// If the end time is zero or less the loop never runs and SF is still null when passed to
	// SegmentFunction.
	while (end<duree) {
	sf2=cl.getBaseValue()+cl.getBaseValueDelta()*n;
	sf3= sf2+cl.getMaxValue() +cl.getMaxValueDelta()*n;
	sf4 = sf2;
	// Peak position is a percentage of the cloud length. With firstDuration 5, deltaDuration 0 and
	// peak position 50, a cloud starting at 0 peaks at 2.5 and ends at 5.
	to=prec+(firstDuration+n*deltaDuration)*cl.getPeekPosition()/100;
	end=prec+(firstDuration+n*deltaDuration);
	if (SF==null) SF =  new StringBuffer(String.valueOf(prec)).append(" " ).append(String.valueOf(sf2) ).append(" " ).append(String.valueOf(to)).append(" " ).append(String.valueOf(sf3 ) ).append(" " ).append(String.valueOf(end)).append(" " ).append(sf4).toString();
	else SF =  new StringBuffer(SF).append(" " ).append(String.valueOf(prec)).append(" " ).append(String.valueOf(sf2)).append(" " ).append(String.valueOf(to) ).append(" " ).append(String.valueOf(sf3)).append(" " ).append(String.valueOf(end)).append(" ").append(String.valueOf(sf4)).toString();
	 // Starts accumulate, so the gap grows by nextTimeDelta per cloud. With nextTime 10 and
	 // nextTimeDelta 2, clouds start at 0, 10, 22, 36.
	 prec+=nextTime+nextTimeDelta*n;
	n++;
	}
	g.setGenerator( new SegmentGenerator(new SegmentFunction(0,SF,0,1)));
}

public void updateEventDuration(Structure s) {
	// A new generator replaces any earlier one on every call. Min and max are passed exactly as
	// set.
	RangeGenerator rg = new RangeGenerator(getMinEventDuration(),getMaxEventDuration());
	s.getDurationParameter().setGenerator(rg);
}

/**
 * Pitch events come from a uniform generator bounded by a mask. The mask's two bounds have the
 * same breakpoint shape as the amplitude string, one bending upward and one downward from the
 * base.
 */
public void updateEventPitch(Structure s) {
	StructureParameter g = s.getPitchParameter();
	g.setGenerator(new UniProbabilityGenerator());
	Param p1 = null;
	Param p2 = null;

	// first: first cloud start, prec: cloud start, to: cloud peak, end: cloud end
	double first = 0 + timeFirst;
	double prec = first;
	double to = 0;
	double end = 0;
	double duree = s.getEndTime();
	Cloud cl = getPitchCloud();
	double sf2=0;
	double sf3=0;
	double sf4=0;
	double sf5=0;
	// SF1: upper mask bound, SF2: lower mask bound
	String SF1=null;
	String SF2=null;
	
	int n=0;
	 
	// Same stopping rule as for amplitude: the last cloud may end past the structure end, and a
	// non-positive end time leaves SF1 and SF2 null.
	while (end<duree) {
	sf2=cl.getBaseValue()+cl.getBaseValueDelta()*n;
	sf3=cl.getBaseValue()+cl.getBaseValueDelta()*n;
	sf4= sf2 + cl.getMaxValue() +cl.getMaxValueDelta()*n;
	sf5= sf3 - (cl.getMaxValue() +cl.getMaxValueDelta()*n);
	to=prec+(firstDuration+n*deltaDuration)*cl.getPeekPosition()/100;
	end=prec+(firstDuration+n*deltaDuration);
	if (SF1==null) SF1 =  new StringBuffer(String.valueOf(prec)).append(" ").append(String.valueOf(sf2) ).append(" " ).append(String.valueOf(to) ).append(" " ).append(String.valueOf(sf4)).append(" " ).append(String.valueOf(end)).append(" " ).append(String.valueOf(sf2)).toString();
	else SF1 =  new StringBuffer(SF1).append(" " ).append(String.valueOf(prec)).append(" ").append(String.valueOf(sf2)).append(" " ).append(String.valueOf(to)).append(" " ).append(String.valueOf(sf4)).append(" " ).append(String.valueOf(end)).append(" ").append(String.valueOf(sf2)).toString();
	if (SF2==null) SF2 =  new StringBuffer(String.valueOf(prec)).append(" " ).append(String.valueOf(sf3) ).append(" " ).append(String.valueOf(to) ).append(" " ).append(String.valueOf(sf5)).append(" " ).append(String.valueOf(end)).append(" " ).append(String.valueOf(sf3)).toString();
	else SF2 =  new StringBuffer(SF2).append(" " ).append(String.valueOf(prec)).append(" " ).append(String.valueOf(sf3)).append(" " ).append(String.valueOf(to)).append(" " ).append(String.valueOf(sf5)).append(" " ).append(String.valueOf(end)).append(" " ).append(String.valueOf(sf3)).toString();

	prec+=nextTime+nextTimeDelta*n;
	n++;
	}
	p1 = new Param( new SegmentFunction(0, SF1,0,1));
	p2 = new Param( new SegmentFunction(0, SF2,0,1));
	// The lower bound (SF2) is passed before the upper bound (SF1).
	g.setMask(new MaskModifier(p2,p1,0.0));
	
}

/**
 * A new range generator replaces the time generator on every call.
 */
public void updateEventTime(Structure s) {
	RangeGenerator rg = new RangeGenerator(getMinEventTime(),getMaxEventTime());
	s.getTimeParameter().setGenerator(rg);
}

}

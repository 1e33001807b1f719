/*
 * Generates the CSound code for a waveshaping stage and sets up the controls it reads.
 * handleCreateNew registers a table choice, three modulator switches and a gain slider under the
 * key constants. generate looks the same keys up again, so the two methods must agree on them. It
 * emits lines that build an amplitude factor from the enabled modulators, read asig through the
 * chosen shaping table, and write the scaled result back to asig.
 */
package hpkc.module;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Waveshaping module.
 */
public class Waveshaping extends AFilter {

  /**
   * These strings are the lookup keys shared by generate and handleCreateNew. generate casts the
   * three modulator entries to SynBooleanSlider, so handleCreateNew must register those keys with
   * that type.
   */
  public static final transient String kWaveform = "waveform";
  static final transient String kModulator1 = "Modulator1 on amp";
  static final transient String kModulator2 = "Modulator2 on amp";
  static final transient String kModulator3 = "Modulator3 on amp";
  static final transient String kGain = "Gain";

  /**
   * Get modulator 1 acceptance
   * 
   * @return yes
   */
  public boolean acceptModulator1() {
    // Returns true without checking the switch. Whether modulator 1 changes the sound depends only
    // on the switch state that generate reads.
    return true;
  }

  /**
   * Get modulator 2 acceptance
   * 
   * @return yes
   */
  public boolean acceptModulator2() {
    return true;
  }

  /**
   * Get modulator 3 acceptance
   * 
   * @return yes
   */
  public boolean acceptModulator3() {
    return true;
  }

  /**
   * Generate the CSound code. The enabled modulators scale the amplitude, the
   * signal is looked up in the shaper table and the result is scaled by the
   * gain.
   */
  public void generate(PrintWriter out) throws IOException {
    SynParam waveform = getSynParam(kWaveform);
    SynBooleanSlider modulator1 = (SynBooleanSlider) getSynParam(kModulator1);
    SynBooleanSlider modulator2 = (SynBooleanSlider) getSynParam(kModulator2);
    SynBooleanSlider modulator3 = (SynBooleanSlider) getSynParam(kModulator3);
    SynParam gain = getSynParam(kGain);

    // kwa starts at 1, so with every switch off the amplitude factor is neutral. If only modulator
    // 1 is on, kwa ends as 1 * (kmodul1*value).
    out.println("kwa = 1");
    if (modulator1.getState())
      out.println("kwa = kwa * (kmodul1*" + modulator1 + ")");
    if (modulator2.getState())
      out.println("kwa = kwa * (kmodul2*" + modulator2 + ")");
    if (modulator3.getState())
      out.println("kwa = kwa * (kmodul3*" + modulator3 + ")");
    // A signal of 0 maps to index 512, the centre of the 1025-point tables, 0.5 maps to 768 and
    // -1 and 1 to the first and last points, 0 and 1024. Keep this scale and offset in step with
    // the 1025 size in every function string.
    out.println("asigw tablei asig * 512 + 512, " + waveform);
    // Writing back into asig processes the signal in place, with the modulator factor and gain
    // applied after the table lookup.
    out.println("asig = kwa * asigw * " + gain);
  }

  /**
   * Get the description
   * 
   * @return name
   */
  public String getDescription() {
    return "Waveshaping";
  }

  /**
   * Create the waveform choice, the modulator switches and the gain slider.
   */
  public void handleCreateNew() {
    SynFunctionChoice choice = new SynFunctionChoice(kWaveform, 0, 100, 200, 1);
    // Each function string gives start time 0, table size 1025, then a GEN routine number and its
    // arguments. In GEN 7 the segment lengths sum to 1024. Here the line runs from -1 to 1 over
    // all 1024 steps, so the index mapping in generate returns asig unchanged.
    choice.addChoice("No effect", "0 1025 7 -1 1024 1");
    choice.addChoice("Inverter", "0 1025 7 1 1024 -1");
    choice.addChoice(" + 1/2 wave rectifier", "0 1025 7 0 512 0 512 1");
    choice.addChoice("- 1/2 wave rectifier", "0 1025 7 -1 512 0 512 0");
    choice.addChoice("Full wave rectifier", "0 1025 7 1 512 0 512 1");
    // A negative GEN number keeps the raw values without CSound's normalisation. This is how the
    // table stays at a constant 1 and how the other negative entries keep their stated levels.
    choice.addChoice("+ DC offset", "0 1025 -7 1 1024 1");
    choice.addChoice("- DC offset", "0 1025 -7 -1 1024 -1");
    choice.addChoice("Unipolar clipping distortion",
        "0 1025 -7 -1 512 0 256 .5 256 .5");
    choice.addChoice("2's complement distortion", "0 1025 7  0 512 1 0 -1 512 0");
    // GEN 17 takes index/value pairs and holds each value until the next index. Five steps spaced
    // about 205 apart cover the 1025 points.
    choice.addChoice("5 Step staircase", "0 1025 17 0 0 205 1 410 2 615 3 820 4");
    choice.addChoice("8 Step staircase",
        "0 1025 17 0 0 128 1 256 2 384 3 512 4 640 5 768 6 896 7");
    // GEN 8 draws a smooth spline through the listed points instead of straight segments.
    choice.addChoice("Gentle distortion", "0 1025 8 -1 12 -.99 1000 .99 12 1");
    choice.addChoice("Valve distortion", "0 1025 8 -1 256 -.55 256 0 256 .45 256 1");
    choice.addChoice("Nice Distortion", "0 1025 13 1 1 0 2 2 1");
    choice.addChoice("Slight 2nd harmonic", "0 1025 13 1 1 0 10 .1");
    choice.addChoice("Crossover distortion", "0 1025 7 -1 384 0 256 0 384 1");
    choice.addChoice("Hard clipping distortion",
        "0 1025 -7 -.5 256 -.5 512 .5 256 .5");
    choice.addChoice("Zero crossing spike",
        "0 1025 7 -1 500 0 6 -1 12 1 6 0 500 1");
    choice.addChoice("Linear discontinuous", "0 1025 7 -1 512 0 100 .2 2 0 410 1");
    choice.addChoice("Holes",
        "0 1025 7 -1 128 -.75 0 0 256 0 0 -.25 256 .25 0 0 256 0 0 .75 128 1");
    choice.addChoice("4 Triangles",
        "0 1025 7 0 64 1 128 -1 128 1 128 -1 128 1 128 -1 128 1 128 -1 64 0");
    choice.addChoice("Sine curve", "0 1025 9 .5 1 270");
    choice.addChoice("Exponential curve (unipolar)", "0 1025 5 .001 1024 1");
    choice.addChoice("Rough compress", "0 1025 8 -1 256 -.8 256 0 256 .8 256 1");
    // GEN 13 builds the table from a list of harmonic weights, so the harmonic entries that follow
    // differ only in where the nonzero weights sit.
    choice.addChoice("2nd harmonic", "0 1025 13 1 1 0 8 1");
    choice.addChoice("2nd & 3rd harmonics", "0 1025 13 1 1 0 8 1 1");
    choice.addChoice("3rd harmonic", "0 1025 13 1 1 0 8 0 1");
    choice.addChoice("4th harmonic", "0 1025 13 1 1 0 8 0 0 1");
    choice.addChoice("5th harmonic", "0 1025 13 1 1 0 8 0 0 0 1");
    choice.addChoice("6th harmonic", "0 1025 13 1 1 0 8 0 0 0 0 1");
    choice.addChoice("7th harmonic", "0 1025 13 1 1 0 8 0 0 0 0 0 1");
    choice.addChoice("8th harmonic", "0 1025 13 1 1 0 8 0 0 0 0 0 0 1");
    choice.addChoice("9th harmonic", "0 1025 13 1 1 0 8 0 0 0 0 0 0 0 1");
    choice.addChoice("Even harmonics", "0 1025 13 1 1 0 0 1 0 1 0 1 0 1 0 1 0 1 0 1");
    choice.addChoice("Odd harmonics", "0 1025 13 1 1 0 1 0 1 0 1 0 1 0 1 0 1 0 1");
    choice.addChoice("High harmonics", "0 1025 13 1 1 0 8 0 0 0 0 0 0 0 1 0 1 3 2 7 1 5");
    choice.addChoice("Random harmonics", "0 1025 13 1 1 0 8 0 2 0 3 -1 .1 0 .5 -2 0 -1");
    // GEN 10 sums sine partials by amplitude. A single 1 in the n-th place gives one sine with n
    // cycles across the table.
    choice.addChoice("2 sines", "0 1025 10 0 1");
    choice.addChoice("3 sines", "0 1025 10 0 0 1");
    choice.addChoice("4 sines", "0 1025 10 0 0 0 1");
    choice.addChoice("5 sines", "0 1025 10 0 0 0 0 1");
    choice.addChoice("6 sines", "0 1025 10 0 0 0 0 0 1");
    choice.addChoice("7 sines", "0 1025 10 0 0 0 0 0 0 1");
    choice.addChoice("8 sines", "0 1025 10 0 0 0 0 0 0 0 1");
    choice.addChoice("16 sines", "0 1025 10 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 1");
    choice.addChoice("1-Bit DAC", "0 1025 7 -1 512 -1 0 1 512 1");
    // GEN 21 fills the table with random values. Its argument picks the distribution, so the two
    // noise entries differ only in that number.
    choice.addChoice("Linear Noise", "0 1025 21 2");
    choice.addChoice("White Noise", "0 1025 21 1");
    choice.addChoice("Partial 1/2 wave rectifier", "0 1025 -7 -1 512 0 512 .5");
    choice.addChoice("Assymmetrical", "0 1025 7 -1 256 0 768 1");
    addSynParam(choice);

    // The three switches are created with identical settings and differ only in key. generate
    // reads their on/off state and string value.
    addSynParam(new SynBooleanSlider(kModulator1, 1.0, false, 0.0, 1.0, 350, 150, 1));
    addSynParam(new SynBooleanSlider(kModulator2, 1.0, false, 0.0, 1.0, 350, 150, 1));
    addSynParam(new SynBooleanSlider(kModulator3, 1.0, false, 0.0, 1.0, 350, 150, 1));
    addSynParam(new SynSlider(kGain, 1.0, 0.1, 10.0, 350, 150, 1));
  }
}

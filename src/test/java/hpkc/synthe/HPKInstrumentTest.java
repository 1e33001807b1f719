/*
 * Renders a whole document with Csound. The first instrument gets a Waveshaping filter and a send
 * of 0.5 to global effect 1, which chains DcBlocking and a Multitap. generate writes .orc, .sco
 * and .wav files next to the base name, and the test reads them back.
 */
package hpkc.synthe;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.common.CSoundComposer;
import hpkc.common.GlobalEffect;
import hpkc.common.Orchestra;
import hpkc.effect.DcBlocking;
import hpkc.effect.Multitap;
import hpkc.module.SynBooleanSlider;
import hpkc.module.Waveshaping;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HPKInstrumentTest {

    @Test
    void aVoiceWithWaveshapingAndASendRendersInCsound(@TempDir Path pDir) throws Exception {
        CSoundComposer iDoc = new CSoundComposer();
        iDoc.getScore().getStructure(0).setEndTime(2);
        Orchestra iOrchestra = iDoc.getOrchestra();
        HPKInstrument iVoice = (HPKInstrument) iOrchestra.getInstrumentAt(0);
        Waveshaping iFilter = new Waveshaping();
        iFilter.handleCreateNew();
        ((SynBooleanSlider) iFilter.getSynParams().elementAt(1)).setState(true);
        ((SynBooleanSlider) iFilter.getSynParams().elementAt(3)).setState(true);
        iVoice.setFilter(iFilter);
        // The asserted lines show that send 1 goes through za channel 2: the voice writes to it
        // with zawm at gain 0.5, and the effect reads it with zar.
        iVoice.setSend(1, 0.5);
        GlobalEffect iEffect = iOrchestra.getGlobalEffect(1);
        iEffect.getEffectHolderAt(0).setEffect(new DcBlocking());
        Multitap iMultitap = new Multitap();
        iMultitap.handleCreateNew();
        iEffect.getEffectHolderAt(1).setEffect(iMultitap);

        String iBase = pDir.resolve("voice").toString();
        iDoc.setWavFileName(iBase);
        // throws when csound reports an error
        iDoc.generate();
        String iOrc = Files.readString(Path.of(iBase + ".orc"));
        assertTrue(iOrc.contains("zawm asig * 0.5, 2"));
        assertTrue(iOrc.contains("asig zar 2"));
        // The score must start an event of instrument 10 at time 0.
        assertTrue(Files.readString(Path.of(iBase + ".sco")).contains("i10 0 "));
        // A WAV file of more than 44100 bytes holds more than a header.
        assertTrue(new File(iBase + ".wav").length() > 44100);
    }
}

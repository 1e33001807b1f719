/*
 * Tests that a CompositionView shows one page at a time while switching among the overview, the
 * instrument pages and the effect pages. shown() fails if more than one child is visible, so every
 * switch also checks that the previous page was hidden.
 */
package hpkc.commonview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import hpkc.common.CSoundComposer;

import java.awt.Component;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class CompositionViewTest {

    /**
     * Returns the single visible child, or null when none is visible.
     */
    private Component shown(CompositionView pView) {
        Component visible = null;
        for (Component c : pView.getComponents())
            if (c.isVisible()) {
                assertEquals(null, visible, "one page at a time");
                visible = c;
            }
        return visible;
    }

    @Test
    void pagesOpenFromTheOverviewAndTheNavigationButtonReturnsToIt() {
        CSoundComposer composer = new CSoundComposer();
        CompositionView view = new CompositionView(composer);
        view.switchToSynopticView();
        assertEquals(SynopticView.class, shown(view).getClass());

        // the instrument's own view, one per instrument class
        view.switchToInstrumentView(0);
        InstrumentView instrumentView = (InstrumentView) shown(view);
        assertEquals(HPKInstrumentView.class, instrumentView.getClass());
        view.switchToInstrumentView(1);
        // Switching to instrument 1 reuses the same HPKInstrumentView and points it at that
        // instrument.
        assertSame(instrumentView, shown(view));
        assertSame(composer.getOrchestra().getInstrumentAt(1), instrumentView.getInstrument());

        // one global effect view per position; an instrument position of an effect leads there too
        view.switchToEffectView(8);
        Component effect1 = shown(view);
        view.switchToEffectView(9);
        assertNotSame(effect1, shown(view));
        // Position 8 holds an effect, so asking for instrument 8 is expected to show the effect
        // page already made for that position.
        view.switchToInstrumentView(8);
        assertSame(effect1, shown(view));

        // The navigation button is found by its tooltip text, since the view offers no other
        // handle on it.
        for (Component c : ((NavigationView) effect1).getComponents())
            if (c instanceof JButton && "Back to the composition structure".equals(((JButton) c).getToolTipText()))
                ((JButton) c).doClick();
        assertEquals(SynopticView.class, shown(view).getClass());
    }
}

/*
 * Draws the composition's main synoptic screen: a background image with image buttons for
 * instruments, global effects, structures, VRML transforms and MIDI keyboards at fixed pixel
 * positions, plus a score-length checkbox and field. createContent builds every widget once, and
 * refreshContent later syncs the length controls and the structure and transform icons with the
 * composer's model. paintComponent draws link lines between buttons from the model's relations, so
 * its coordinates have to follow the same positions the build methods use. performCommand maps a
 * clicked button to its editing view by array index, and textChanged writes the length field back
 * to the score.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.common.Instrument;
import hpkc.common.Score;
import hpkc.common.Structure;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlTransform;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class SynopticView extends NavigationView {
	// GUI components
	private JCheckBox vUseLength;
	private JTextField vLength;

	/**
	 * Each array is indexed by the number of the item its buttons open, and performCommand finds a
	 * clicked button by identity within these arrays.
	 */
	private JButton[] vEffectsButtons,
		vInstrumentButtons,
		vStructureButtons,
		vVrmlTransformButtons,
		vKeyboards;

	/**
	 * Painted at the top-left corner before any link line, so the lines are drawn over it.
	 */
	public final static transient ImageIcon kFond = new ImageIcon("images/main2.jpg");
	/**
	 * Pixel positions of the eight global effect buttons, by effect index; paintComponent ends
	 * effect links at the same entries, so moving a button means editing only this table.
	 */
	private final static transient int[] kEx = { 650, 687, 715, 720, 711, 681, 636, 581 };
	private final static transient int[] kEy = { 173, 214, 259, 310, 361, 406, 447, 472 };
	/**
	 * Pixel positions of the eight structure buttons, by structure index; paintComponent starts
	 * instrument links at kSx + 24, kSy + 15 and ends transform links at kSx + 15, kSy + 12.
	 */
	private final static transient int[] kSx = { 443, 379, 318, 281, 257, 263, 280, 336 };
	private final static transient int[] kSy = { 96, 125, 162, 220, 283, 354, 426, 476 };

	public SynopticView() {
		super();
	}

	public void buildEffectsButtons() {
		vEffectsButtons = new JButton[CSoundComposer.kNumberOfGlobalEffects];

		// The loop runs over the coordinate table, so eight buttons are made, with images
		// effectbut1 to effectbut8.
		for (int i = 0; i < kEx.length; i++)
			vEffectsButtons[i] =
				createImageButton(
					kEx[i],
					kEy[i],
					new StringBuffer("images/effectbut").append(i + 1).toString(),
					new StringBuffer("Edit Global Effect ").append(i + 1).toString());
	}

	public void buildInstrumentButtons() {
		vInstrumentButtons = new JButton[CSoundComposer.kNumberOfInstruments];
		// Buttons sit on a slanted column: each is 14 pixels left of and 35 below the previous
		// one, so instrument 2 lands at (496, 204). paintComponent repeats this start point and
		// spacing.
		int x = 524;
		int y = 134;

		for (int i = 0; i < CSoundComposer.kNumberOfInstruments; i++) {
			vInstrumentButtons[i] =
				createImageButton(
					x,
					y,
					new StringBuffer("images/inst").append(i + 1).toString(),
					new StringBuffer("Edit Instrument ").append(i + 1).toString());
			x -= 14;
			y += 35;
		}
	}

	public void buildKeyboardButtons() {
		vKeyboards = new JButton[Scene.kMidiPerformanceNumber];

		// Keyboard buttons stack at x 15, 50 pixels apart from y 170, all with one image;
		// paintComponent starts MIDI links at (96, 180 + 50 * j) beside them.
		for (int i = 0; i < Scene.kMidiPerformanceNumber; i++)
			vKeyboards[i] =
				createImageButton(
					15,
					170 + 50 * i,
					"images/keyb",
					new StringBuffer("Edit MIDI performance ").append(i + 1).toString());
	}

	public void buildStructureButtons() {
		vStructureButtons = new JButton[Score.kNumberOfStructures];

		for (int i = 0; i < Score.kNumberOfStructures; i++)
			vStructureButtons[i] =
				createImageButton(
					kSx[i],
					kSy[i],
					new StringBuffer("images/st").append(i + 1).toString(),
					new StringBuffer("Edit Structure ").append(i + 1).toString());
	}

	public void buildVrmlTransforlButtons() {
		// Eight buttons on an arc: x is 220 plus 80 times the cosine of an angle that starts at 1
		// radian and grows by 0.5, while y grows by 60 from 80. The first button gets x 263, the
		// fourth about 155, the last about 203.
		vVrmlTransformButtons = new JButton[8];
		JLabel lTemp;
		ImageIcon imIcon = new ImageIcon("images/synoptvrml.jpg");
		int nW = 20;
		int nH = 20;

		int nCenterX = 220;
		int nX = 0;
		int nY = 80;
		double radius = 80;
		double angle = 1;

		// buttons are placed along an arc, each with its number label on the left
		for (int i = 0; i < 8; i++) {
			lTemp = new JLabel(String.valueOf(i + 1));
			nX = (int) (nCenterX + radius * Math.cos(angle));
			// The number label takes the nW pixels just left of the button, in the same row.
			lTemp.setBounds(nX - nW, nY, nW, nH);
			lTemp.setForeground(Color.white);
			this.add(lTemp);

			vVrmlTransformButtons[i] =
				createImageButton(
					nX,
					nY,
					"images/synoptvrml",
					new StringBuffer("Edit Transform ").append(i + 1).toString());
			angle += 0.5;
			nY += 60;
		}
	}

	/**
	 * The controls and button arrays created here are read by performCommand and refreshContent,
	 * so both rely on this having run first.
	 */
	public void createContent(CompositionView cmView) {
		super.createContent(cmView);

		vUseLength =
			createOnOff(10, 40, 85, 18, "Score length");
		vUseLength.setFont(CompositePanel.kSmallFont);
		vUseLength.setForeground(Color.white);
		vUseLength.setToolTipText(
			"Force the overall score length to this value");

		vLength =
			createTextField(
				95,
				40,
				50,
				18,
				"Score total length",
				null);
		vLength.setForeground(Color.black);
		vLength.setBorder(null);

		buildInstrumentButtons();
		buildEffectsButtons();
		buildStructureButtons();
		buildVrmlTransforlButtons();
		buildKeyboardButtons();

		setTitle("Composition structure");
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		int i;

		kFond.paintIcon(this, g, 0, 0);

		g.setColor(Color.white);

		// Relations entre les instruments et les structures
		int x = 524;
		int y = 134;

		// Structure-to-instrument lines: the instrument end uses the button spacing (14 left and
		// 15 + 20 = 35 down per instrument), so a structure using instrument 2 draws to (496,
		// 219).
		int numberOfStructure = getComposer().getScore().getNumberOfStructure();
		int instrument;
		for (i = 0; i < numberOfStructure; i++) {
			instrument = getComposer().getScore().getStructure(i).getInstrument();
			g.drawLine(
				kSx[i] + 24,
				kSy[i] + 15,
				x - instrument * 14,
				y + 15 + instrument * 15 + instrument * 20);
		}

		// Relations entre les intruments et les effets
		g.setColor(Color.blue);

		// Instruments are numbered in enumeration order, and each line starts at the button of
		// that number, 24 pixels right of its x.
		int numberOfGlobalEffects = getComposer().getOrchestra().getNumberOfGlobalEffects();

		Enumeration enumInstruments =
			getComposer().getOrchestra().enumInstruments();
		int instrumentIndex = 0;
		Instrument instrument2;
		while (enumInstruments.hasMoreElements()) {
			instrument2 = (Instrument) enumInstruments.nextElement();
			for (int j = 0; j < numberOfGlobalEffects; j++)
				if (instrument2.useGlobalEffect(j))
					g.drawLine(
						x + 24 - instrumentIndex * 14,
						y + 15 + instrumentIndex * 15 + instrumentIndex * 20,
						kEx[j],
						kEy[j] + 15);
			instrumentIndex++;
		}

		// Relation entre les tranformations VRML3D et les structures
		g.setColor(Color.white);
		g.setFont(CompositePanel.kSmallFont);
		VrmlTransform vrmlTransform;
		int numberOfVrmlTransforms = 0;
		Enumeration enumTransforms =
			getComposer().getScene().enumVrmlTransforms();
		// aX is 25 pixels right of the arc center used for the transform buttons and aY 17 below
		// their first row; the same angle and 60-pixel step keep each line end at that offset from
		// its button.
		int aX = 245;
		int aY = 97;
		double angle = 1;
		double radius = 80;
		while (enumTransforms.hasMoreElements()) {
			vrmlTransform = (VrmlTransform) enumTransforms.nextElement();
			int nX = (int) (aX + radius * Math.cos(angle));

			// Lines from each transform to every structure it is linked to.
			for (int j = 0; j < numberOfStructure; j++)
				if (vrmlTransform.linkToStructure(j))
					g.drawLine(nX, aY, kSx[j] + 15, kSy[j] + 12);

			// Lines from the keyboard column to each transform that a MIDI performance controls.
			for (int j = 0; j < Scene.kMidiPerformanceNumber; j++)
				if (vrmlTransform.controlledByMIDIPerformance(j))
					g.drawLine(96, 180 + 50 * j, nX, aY);
			angle += 0.5;
			aY += 60;
			numberOfVrmlTransforms++;
		}
	}

	public void performCommand(JComponent aButton) {
		// The checkbox is handled first and on its own; it opens no view.
		if (aButton == vUseLength) {
			getComposer().getScore().setUseLength(vUseLength.isSelected());
			return;
		}
		// Effect button i opens view index getNumberOfInstruments() - getNumberOfGlobalEffects() +
		// i, so with 12 and 8 it opens 4 + i.
		int nFirstEffect =
			getComposer().getOrchestra().getNumberOfInstruments()
			- getComposer().getOrchestra().getNumberOfGlobalEffects();

		for (int i = 0; i < vEffectsButtons.length; i++)
			if (aButton == vEffectsButtons[i]) {
				fCompositionView.switchToEffectView(nFirstEffect + i);
				return;
			}
		for (int i = 0; i < vInstrumentButtons.length; i++)
			if (aButton == vInstrumentButtons[i]) {
				fCompositionView.switchToInstrumentView(i);
				return;
			}
		for (int i = 0; i < vStructureButtons.length; i++)
			if (aButton == vStructureButtons[i]) {
				fCompositionView.switchToStructureView(i);
				return;
			}
		for (int i = 0; i < vVrmlTransformButtons.length; i++)
			if (aButton == vVrmlTransformButtons[i]) {
				fCompositionView.switchToVrmlTransformView(i);
				return;
			}
		// Every keyboard button opens the same keyboard view; its index is not passed on.
		for (int i = 0; i < vKeyboards.length; i++)
			if (aButton == vKeyboards[i]) {
				fCompositionView.switchToKeyboardView();
				return;
			}

		// Clicks on none of this view's controls go to the base class.
		super.performCommand(aButton);
	}

	public void refreshContent(CSoundComposer aComposer) {
		super.refreshContent(aComposer);

		// The writes to the length controls and button icons run between lock() and unLock().
		lock();

		vLength.setText(String.valueOf(getComposer().getScore().getLength()));
		vUseLength.setSelected(
			getComposer().getScore().isUseLength());
		refreshStructureButtons();
		refreshVrmlButtons();

		unLock();
	}

	/**
	 * Structure k in enumeration order sets button k to image st(k+1)h.jpg when active and
	 * st(k+1).jpg otherwise; the selected icon gets the same image so selection does not change
	 * the picture. Expects at most Score.kNumberOfStructures structures.
	 */
	public void refreshStructureButtons() {
		Score score = fComposer.getScore();
		int counter = 0;

		Enumeration enumeration = score.enumStructures();

		Structure structure;
		while (enumeration.hasMoreElements()) {
			structure = (Structure) enumeration.nextElement();
			if (structure.isActive()) {
				vStructureButtons[counter].setIcon(
					new ImageIcon(
						new StringBuffer("images/st").append(counter + 1).append("h.jpg").toString()));
				vStructureButtons[counter].setSelectedIcon(
					new ImageIcon(
						new StringBuffer("images/st").append(counter + 1).append("h.jpg").toString()));
			} else {
				vStructureButtons[counter].setIcon(
					new ImageIcon(
						new StringBuffer("images/st").append(counter + 1).append(".jpg").toString()));
				vStructureButtons[counter].setSelectedIcon(
					new ImageIcon(
						new StringBuffer("images/st").append(counter + 1).append(".jpg").toString()));
			}
			counter++;
		}
	}

	/**
	 * Same scheme for transforms, with one on and one off image; expects at most eight transforms,
	 * the number of buttons.
	 */
	public void refreshVrmlButtons() {
		int counter = 0;
		ImageIcon inOff = new ImageIcon("images/synoptvrml.jpg");
		ImageIcon inOn = new ImageIcon("images/synoptvrmlh.jpg");

		VrmlTransform vrmlTransform;
		Enumeration enumTransforms =
			getComposer().getScene().enumVrmlTransforms();
		while (enumTransforms.hasMoreElements()) {
			vrmlTransform = (VrmlTransform) enumTransforms.nextElement();
			if (vrmlTransform.getState()) {
				vVrmlTransformButtons[counter].setIcon(inOn);
				vVrmlTransformButtons[counter].setSelectedIcon(inOn);
			} else {
				vVrmlTransformButtons[counter].setIcon(inOff);
				vVrmlTransformButtons[counter].setSelectedIcon(inOff);
			}
			counter++;
		}
	}

	/**
	 * A value that fails to parse is ignored and the score keeps its previous length.
	 */
	public void textChanged(JTextField aTF, DocumentEvent aDE) {
		if (aTF == vLength)
			try {
				getComposer().getScore().setLength(checkDoubleValue(vLength));
			} catch (NumberFormatException nfe) {
			}
		else
			return;
	}
}

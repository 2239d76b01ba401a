/*
 * Maps animation time to progress as 1 - e^(-t/amplitude)·cos(frequency·t), which starts at 0 and
 * then swings around 1 with swings that shrink exponentially.
 */
package com.dranelor.app.animation;

import android.view.animation.Interpolator;

public class AttenuationBounceInterpolator implements Interpolator {
	private double mAmplitude = 1;
	private double mFrequency = 10; 

	public AttenuationBounceInterpolator(double amplitude, double frequency) {
	    mAmplitude = amplitude;
	    mFrequency = frequency;
	}

	public float getInterpolation(float time) {
	    // With the defaults 1 and 10 at t = 1: e^-1 ≈ 0.368 and cos(10) ≈ -0.839, so the result is
	    // about 1.309, an overshoot past the end value.
	    return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
	                    Math.cos(mFrequency * time) + 1);
	}	
}

/*
 * Eases animation progress for a TimeInterpolator. The only constructor sets easingType to 2, so
 * getInterpolation always runs the default quadratic ease-in-out. Cases 0 and 1 are bounce curves
 * built from four parabolic segments.
 */
package animation;

import android.animation.TimeInterpolator;

public final class BounceInterpolator implements TimeInterpolator {
	public final int easingType;

	public BounceInterpolator() {
		this.easingType = 2;
	}

	@Override
	public float getInterpolation(float input) {
		switch (easingType) {
			case 0 -> {
				float currentInput = 1 - input;
				if (currentInput < 1 / 2.75f) {
					return 1 - (7.5625f * currentInput * currentInput);
				} else if (currentInput < 2 / 2.75f) {
					return 1 - (7.5625f * (currentInput -= 1.5f / 2.75f) * currentInput + .75f);
				} else if (currentInput < 2.5 / 2.75) {
					return 1 - (7.5625f * (currentInput -= 2.25f / 2.75f) * currentInput + .9375f);
				} else {
					return 1 - (7.5625f * (currentInput -= 2.625f / 2.75f) * currentInput + .984375f);
				}
			}
			case 1 -> {
				if (input < 1 / 2.75f) {
					return (7.5625f * input * input);
				} else if (input < 2 / 2.75f) {
					// The compound assignment shifts input before the second factor reads it, so
					// the segment squares the shifted value.
					return (7.5625f * (input -= 1.5f / 2.75f) * input + .75f);
				} else if (input < 2.5 / 2.75) {
					return (7.5625f * (input -= 2.25f / 2.75f) * input + .9375f);
				} else {
					return (7.5625f * (input -= 2.625f / 2.75f) * input + .984375f);
				}
			}
			default -> {
				if ((input *= 2) < 1) return 0.5f * input * input;
				// The second half mirrors the first: input 0.75 doubles to 1.5 and decrements to
				// 0.5, which gives 0.875.
				return -0.5f * (--input * (input - 2) - 1);
			}
		}
	}
}

package android.support.v8.renderscript;

/**
 * Stand-in for the support library's ScriptIntrinsicBlur: a Gaussian blur of each ARGB channel,
 * in plain Java, with the intrinsic's radius rule (0 < radius <= 25, sigma = 0.4 radius + 0.6).
 */
public class ScriptIntrinsicBlur {

	private float radius = 5;
	private Allocation input;

	private ScriptIntrinsicBlur() {
	}

	public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
		return new ScriptIntrinsicBlur();
	}

	public void setRadius(float radius) {
		if (radius <= 0 || radius > 25) {
			throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
		}
		this.radius = radius;
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void forEach(Allocation out) {
		int r = (int) Math.ceil(radius);
		float sigma = 0.4f * radius + 0.6f;
		float[] weights = new float[2 * r + 1];
		float sum = 0;
		for (int i = -r; i <= r; i++) {
			weights[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
			sum += weights[i + r];
		}
		for (int i = 0; i < weights.length; i++) {
			weights[i] /= sum;
		}
		int w = input.width;
		int h = input.height;
		int[] rows = new int[w * h];
		blur(input.pixels, rows, w, h, 1, w, weights, r);
		blur(rows, out.pixels, h, w, w, 1, weights, r);
	}

	/**
	 * One pass along lines of length n (pixels step apart), count lines (lineStep apart); edges
	 * repeat the border pixel.
	 */
	private static void blur(int[] src, int[] dst, int n, int count, int step, int lineStep, float[] weights, int r) {
		for (int line = 0; line < count; line++) {
			int base = line * lineStep;
			for (int x = 0; x < n; x++) {
				float a = 0, red = 0, g = 0, b = 0;
				for (int k = -r; k <= r; k++) {
					int p = src[base + Math.min(n - 1, Math.max(0, x + k)) * step];
					float wt = weights[k + r];
					a += (p >>> 24) * wt;
					red += ((p >> 16) & 0xff) * wt;
					g += ((p >> 8) & 0xff) * wt;
					b += (p & 0xff) * wt;
				}
				dst[base + x * step] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
			}
		}
	}
}

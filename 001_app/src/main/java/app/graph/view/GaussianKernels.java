/*
 * Builds normalized Gaussian blur filters once, when the class loads. Each weight is the
 * continuous Gaussian averaged over one pixel's width. The kernel builders lay these weights out
 * around a centred origin and scale them to sum to 1. The static block then wraps ten sigma and
 * size pairs into ConvolveOp filters held in the two static arrays.
 */
package app.graph.view;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

final class GaussianKernels {
    /**
     * For each level, index 0 is a horizontal length x 1 pass and index 1 is a vertical 1 x length
     * pass, both built from the same 1D weights; applying both gives a separable blur.
     */
    static ConvolveOp[][] kernels2D;
    /**
     * For each level, a single square length x length ConvolveOp built from the full 2D weights.
     */
    static ConvolveOp[] kernels1D;

    GaussianKernels() {
    }

    // Averages the 1D Gaussian density over 11 samples spread across [x0 - 0.5, x0 + 0.5].
    static double gaussianValue1D(double sigma, double x0) {
        // 6.283185307179586 is 2π, so this is the normal density 1/(sqrt(2π)·σ).
        double scale = 1.0d / (Math.sqrt(6.283185307179586d) * sigma);
        double val2 = 0.0d;
        for (double t = x0 - 0.5d; t < x0 + 0.6d; t += 0.1d) {
            val2 += scale * Math.pow(Math.E, -t * t / (2.0d * sigma * sigma));
        }
        // Dividing by the sample count turns the sum into a mean over the pixel's width.
        return val2 / 11.0d;
    }

    // Averages the 2D Gaussian density over an 11 x 11 sample grid around (x0, y0).
    static double gaussianValue2D(double sigma, double x0, double y0) {
        // The 2D scale 1/(2π·σ²) is the product of two 1D scales.
        double scale = 1.0d / (6.283185307179586d * sigma * sigma);
        double val2 = 0.0d;
        for (double y = y0 - 0.5d; y < y0 + 0.6d; y += 0.1d) {
            for (double x = x0 - 0.5d; x < x0 + 0.6d; x += 0.1d) {
                val2 += scale * Math.pow(Math.E, -((x * x) + (y * y)) / (2.0d * sigma * sigma));
            }
        }
        return val2 / 121.0d;
    }

    /**
     * Sample i sits at i - (length - 1)/2; for length 5 the offsets are -2, -1, 0, 1, 2.
     */
    static float[] gaussianKernel1D(double sigma, int length) {
        float[] f = new float[length];
        float total = 0.0f;
        for (int i = 0; i < f.length; i++) {
            f[i] = (float) gaussianValue1D(sigma, i - ((length - 1) * 0.5d));
            total += f[i];
        }
        for (int i2 = 0; i2 < f.length; i2++) {
            // Dividing by the sum makes the weights total 1, so a blur keeps overall brightness;
            // for example, raw weights 0.2, 0.5, 0.2 become about 0.22, 0.56, 0.22.
            f[i2] = f[i2] / total;
        }
        return f;
    }

    static float[] gaussianKernel2D(double sigma, int length) {
        float[] f = new float[length * length];
        float total = 0.0f;
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < length; x++) {
                // Indexing is row-major as x + y·length; with length 5 the centre cell (2, 2) is
                // index 12 and sits at offset (0, 0).
                f[x + (y * length)] = (float) gaussianValue2D(sigma, x - ((length - 1) * 0.5d), y - ((length - 1) * 0.5d));
                total += f[x + (y * length)];
            }
        }
        for (int i = 0; i < f.length; i++) {
            f[i] = f[i] / total;
        }
        return f;
    }

    static {
        // The two tables are read pairwise by index, and each has ten entries to match the arrays;
        // level 3, for instance, uses sigma 2.0 with a 9-wide kernel.
        int[] lengths = {5, 7, 9, 9, 11, 11, 13, 13, 15, 15};
        double[] sigmas = {0.5d, 1.0d, 1.5d, 2.0d, 2.33d, 2.66d, 3.0d, 3.33d, 3.66d, 4.0d};
        kernels2D = new ConvolveOp[10][2];
        kernels1D = new ConvolveOp[10];
        for (int i = 0; i < kernels2D.length; i++) {
            kernels2D[i][0] = new ConvolveOp(new Kernel(lengths[i], 1, gaussianKernel1D(sigmas[i], lengths[i])));
            kernels2D[i][1] = new ConvolveOp(new Kernel(1, lengths[i], gaussianKernel1D(sigmas[i], lengths[i])));
            kernels1D[i] = new ConvolveOp(new Kernel(lengths[i], lengths[i], gaussianKernel2D(sigmas[i], lengths[i])));
        }
    }
}

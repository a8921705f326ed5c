/*
 * Paints a soft drop shadow for a rectangle by blurring a rounded shape into cached images once
 * and then stretching pieces of them over the target. paintShadow chooses between the whole image,
 * strips or corners-and-edges depending on whether width and height exceed 32. A change of size or
 * color drops the cache, so the next paint rebuilds the images.
 */
package app.graph.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

class ShadowPainter {
    /**
     * Same property name getShadowProperty reads from PropertyGraph nodes to override the shadow
     * per node.
     */
    public static final String SHADOW_PAINTING_KEY;
    public static final double DEFAULT_SIZE;
    /**
     * Black at alpha 77 of 255, about 30 percent opaque.
     */
    public static final Color DEFAULT_COLOR;
    /**
     * Taps per one-dimensional blur kernel; 9 taps reach four pixels each way.
     */
    private static final int KERNEL_SIZE;
    private static final double BLUR_SIGMA;
    /**
     * Truncated to int, used as both arc width and arc height of the blurred rounded rectangle.
     */
    private double size;
    private Color color;
    /**
     * Set when building throws ImagingOpException; nothing in this class clears it, so painting
     * stays off.
     */
    private boolean failed;
    /**
     * Assigned last in createImages, so a non-null value means every tile is built.
     */
    private BufferedImage cachedImage;
    /**
     * Cut from the 96 by 96 image: corners are drawn at natural size, edges stretched along their
     * side.
     */
    private Image topEdge;
    private Image topRightCorner;
    private Image leftEdge;
    private Image topLeftCorner;
    private Image rightEdge;
    private Image bottomLeftCorner;
    private Image bottomEdge;
    private Image bottomRightCorner;
    /**
     * Left, center and right are 32 by 64 cuts of a 96 by 64 image; top, middle and bottom are 64
     * by 32 cuts of a 64 by 96 image.
     */
    private Image leftStrip;
    private Image centerStrip;
    private Image rightStrip;
    private Image topStrip;
    private Image middleStrip;
    private Image bottomStrip;
    /**
     * Rule 5 is SRC_IN, so filling with the shadow color keeps only pixels the black shape covers,
     * scaled by that coverage.
     */
    private AlphaComposite composite;

    public ShadowPainter() {
        this(3.0D);
    }

    public ShadowPainter(double size1) {
        this(size1, DEFAULT_COLOR);
    }

    /**
     * Defaults are set first; the setters then store only values that differ.
     */
    public ShadowPainter(double size1, Color color1) {
        this.size = 3.0D;
        this.color = DEFAULT_COLOR;
        this.composite = AlphaComposite.getInstance(5, 1.0F);
        this.setSize(size1);
        this.setColor(color1);
    }

    public double getSize() {
        return this.size;
    }

    public void setSize(double size1) {
        if (this.size != size1) {
            this.size = size1;
            this.invalidateCache();
        }

    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color1) {
        // Compares by reference, so an equal but distinct Color also clears the cache.
        if (this.color != color1) {
            this.color = color1;
            this.invalidateCache();
        }

    }

    /**
     * Only the whole image is dropped; paintShadow rebuilds every tile when it finds it null.
     */
    protected void invalidateCache() {
        this.cachedImage = null;
    }

    public void paintShadow(Graphics2D gfx, double x, double y, double w, double h) {
        // A width or height of zero or less, or an earlier failed build, draws nothing.
        if (!this.failed && w > 0.0D && h > 0.0D) {
            if (this.cachedImage == null) {
                try {
                    // Built from the first graphics painted into, so the images follow its device
                    // configuration.
                    this.createImages(gfx);
                } catch (ImagingOpException e) {
                    this.failed = true;
                    return;
                }
            }

            // Bilinear interpolation keeps stretched tiles smooth; the caller's hint is restored
            // afterwards.
            Object hint = gfx.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
            gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // 32 is the tile side, 16 is the transparent margin around the shape in each image,
            // and 3 is the shadow's offset right and down.
            int shadowEdgeWidth = 32;
            int shadowCornerSize = 16;
            int offy = 3;
            int offx = 3;
            if (w <= shadowEdgeWidth && h <= shadowEdgeWidth) {
                // small in both directions: scale the whole cached shadow
                double sx = w / shadowEdgeWidth;
                double sy = h / shadowEdgeWidth;
                // The scale 2*32*sx/64 equals sx, so the image's 32-pixel core maps to w by h; for
                // w 20, h 10 the 64 by 64 image is drawn 40 by 20 at x-7, y-2.
                AffineTransform at0 = new AffineTransform((2 * shadowEdgeWidth) * sx / 64.0D, 0.0D, 0.0D, (2 * shadowEdgeWidth) * sy / 64.0D, offx + x - shadowCornerSize * sx, offy + y - shadowCornerSize * sy);
                gfx.drawImage(this.cachedImage, at0, null);
            } else if (w <= shadowEdgeWidth) {
                // narrow: horizontally scaled strips stacked vertically
                double sx = w / shadowEdgeWidth;
                // Here h is above 32; for w 20, h 100 the strips are 40 wide from x-7, and the
                // middle strip stretches by 68/32 to 68 pixels from y+19.
                AffineTransform at0 = new AffineTransform((2 * shadowEdgeWidth) * sx / 64.0D, 0.0D, 0.0D, 1.0D, offx + x - shadowCornerSize * sx, offy + y - shadowCornerSize);
                AffineTransform at1 = new AffineTransform((2 * shadowEdgeWidth) * sx / 64.0D, 0.0D, 0.0D, (h - shadowEdgeWidth) / 32.0D, offx + x - shadowCornerSize * sx, offy + y + shadowCornerSize);
                AffineTransform at2 = new AffineTransform((2 * shadowEdgeWidth) * sx / 64.0D, 0.0D, 0.0D, 1.0D, offx + x - shadowCornerSize * sx, offy + y + h - shadowCornerSize);
                gfx.drawImage(this.topStrip, at0, null);
                gfx.drawImage(this.middleStrip, at1, null);
                gfx.drawImage(this.bottomStrip, at2, null);
            } else if (h <= shadowEdgeWidth) {
                // flat: vertically scaled strips placed side by side
                double sy = h / shadowEdgeWidth;
                // Mirror of the narrow case, with w above 32 and the center strip stretched by
                // (w-32)/32.
                AffineTransform at0 = new AffineTransform(1.0D, 0.0D, 0.0D, (2 * shadowEdgeWidth) * sy / 64.0D, offx + x - shadowCornerSize, offy + y - shadowCornerSize * sy);
                AffineTransform at01 = new AffineTransform((w - shadowEdgeWidth) / 32.0D, 0.0D, 0.0D, (2 * shadowEdgeWidth) * sy / 64.0D, offx + x + shadowCornerSize, offy + y - shadowCornerSize * sy);
                AffineTransform at3 = new AffineTransform(1.0D, 0.0D, 0.0D, (2 * shadowEdgeWidth) * sy / 64.0D, offx + x + w - shadowCornerSize, offy + y - shadowCornerSize * sy);
                gfx.drawImage(this.leftStrip, at0, null);
                gfx.drawImage(this.centerStrip, at01, null);
                gfx.drawImage(this.rightStrip, at3, null);
            } else {
                // large: unscaled corners with stretched edges in between
                AffineTransform at0 = new AffineTransform(1.0D, 0.0D, 0.0D, 1.0D, offx + x - shadowCornerSize, offy + y - shadowCornerSize);
                gfx.drawImage(this.topLeftCorner, at0, null);
                if (w - shadowEdgeWidth > 0.0D) {
                    at0 = new AffineTransform((w - shadowEdgeWidth) / shadowEdgeWidth, 0.0D, 0.0D, 1.0D, offx + x + shadowCornerSize, offy + y - shadowCornerSize);
                    gfx.drawImage(this.topEdge, at0, null);
                }

                at0 = new AffineTransform(1.0D, 0.0D, 0.0D, 1.0D, offx + x + w - shadowCornerSize, offy + y - shadowCornerSize);
                gfx.drawImage(this.topRightCorner, at0, null);
                if (h - shadowEdgeWidth > 0.0D) {
                    at0 = new AffineTransform(1.0D, 0.0D, 0.0D, (h - shadowEdgeWidth) / shadowEdgeWidth, offx + x - shadowCornerSize, offy + y + shadowCornerSize);
                    AffineTransform at13 = new AffineTransform(1.0D, 0.0D, 0.0D, (h - shadowEdgeWidth) / shadowEdgeWidth, offx + x + w - shadowCornerSize, offy + y + shadowCornerSize);
                    gfx.drawImage(this.leftEdge, at0, null);
                    gfx.drawImage(this.rightEdge, at13, null);
                }

                at0 = new AffineTransform(1.0D, 0.0D, 0.0D, 1.0D, offx + x - shadowCornerSize, offy + y + h - shadowCornerSize);
                gfx.drawImage(this.bottomLeftCorner, at0, null);
                if (w - shadowEdgeWidth > 0.0D) {
                    at0 = new AffineTransform((w - shadowEdgeWidth) / shadowEdgeWidth, 0.0D, 0.0D, 1.0D, offx + x + shadowCornerSize, offy + y + h - shadowCornerSize);
                    gfx.drawImage(this.bottomEdge, at0, null);
                }

                at0 = new AffineTransform(1.0D, 0.0D, 0.0D, 1.0D, offx + x + w - shadowCornerSize, offy + y + h - shadowCornerSize);
                gfx.drawImage(this.bottomRightCorner, at0, null);
            }

            // Only a non-null saved hint is set back; a null one goes to GraphicsUtil.restoreHint.
            if (null != hint) {
                gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
            } else {
                GraphicsUtil.restoreHint(gfx, RenderingHints.KEY_INTERPOLATION);
            }

        }
    }

    protected void createImages(Graphics2D gfx) {
        // A 1 by 9 and a 9 by 1 kernel applied in turn make a two-dimensional Gaussian blur; edge
        // rule 1 leaves the outer 4 pixels unfiltered, and the margin keeps them transparent.
        Kernel hkernel = new Kernel(1, KERNEL_SIZE, createGaussianKernel(2.0D, KERNEL_SIZE));
        ConvolveOp hfilter = new ConvolveOp(hkernel, 1, (RenderingHints)null);
        Kernel vkernel = new Kernel(KERNEL_SIZE, 1, createGaussianKernel(2.0D, KERNEL_SIZE));
        ConvolveOp vfilter = new ConvolveOp(vkernel, 1, (RenderingHints)null);
        int arcw = (int)this.size;
        int arch = (int)this.size;
        // A 64 by 64 rounded shape cut into 32-pixel cells; straight sides run through the edge
        // cells, so stretching them keeps the blur profile.
        BufferedImage cornerImage = this.createBlurredImage(gfx, hfilter, vfilter, arcw, arch, 96, 96);
        this.topLeftCorner = cornerImage.getSubimage(0, 0, 32, 32);
        this.topEdge = cornerImage.getSubimage(32, 0, 32, 32);
        this.topRightCorner = cornerImage.getSubimage(64, 0, 32, 32);
        this.leftEdge = cornerImage.getSubimage(0, 32, 32, 32);
        this.rightEdge = cornerImage.getSubimage(64, 32, 32, 32);
        this.bottomLeftCorner = cornerImage.getSubimage(0, 64, 32, 32);
        this.bottomEdge = cornerImage.getSubimage(32, 64, 32, 32);
        this.bottomRightCorner = cornerImage.getSubimage(64, 64, 32, 32);
        // A 32 by 64 shape for the stacked strips; the next image has a 64 by 32 shape for the
        // side-by-side strips.
        BufferedImage hStripImage = this.createBlurredImage(gfx, hfilter, vfilter, arcw, arch, 64, 96);
        this.topStrip = hStripImage.getSubimage(0, 0, 64, 32);
        this.middleStrip = hStripImage.getSubimage(0, 32, 64, 32);
        this.bottomStrip = hStripImage.getSubimage(0, 64, 64, 32);
        BufferedImage vStripImage = this.createBlurredImage(gfx, hfilter, vfilter, arcw, arch, 96, 64);
        this.leftStrip = vStripImage.getSubimage(0, 0, 32, 64);
        this.centerStrip = vStripImage.getSubimage(32, 0, 32, 64);
        this.rightStrip = vStripImage.getSubimage(64, 0, 32, 64);
        this.cachedImage = this.createBlurredImage(gfx, hfilter, vfilter, arcw, arch, 64, 64);
    }

    private BufferedImage createBlurredImage(Graphics2D gfx, ConvolveOp hfilter, ConvolveOp vfilter, int arcw, int arch, int w, int h) {
        BufferedImage image0 = createCompatibleImage(gfx, w, h);
        Graphics2D g0 = (Graphics2D)image0.getGraphics();
        g0.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g0.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        g0.setColor(Color.BLACK);
        // The black fill only supplies coverage; the SRC_IN fill below replaces its color.
        g0.fillRoundRect(16, 16, w - 32, h - 32, arcw, arch);
        g0.setComposite(this.composite);
        g0.setColor(this.color);
        // 96 by 96 covers the largest image size in use.
        g0.fillRect(0, 0, 96, 96);
        g0.dispose();
        BufferedImage image1 = createCompatibleImage(gfx, w, h);
        // ConvolveOp needs a distinct destination, so each pass writes into a fresh image.
        vfilter.filter(image0, image1);
        BufferedImage image2 = createCompatibleImage(gfx, w, h);
        hfilter.filter(image1, image2);
        return image2;
    }

    private static BufferedImage createCompatibleImage(Graphics2D gfx, int width, int height) {
        GraphicsConfiguration cfg = gfx.getDeviceConfiguration();
        if (cfg != null) {
            // 3 is TRANSLUCENT; without a device configuration a plain ARGB image (type 2) is
            // used.
            return cfg.createCompatibleImage(width, height, 3);
        } else {
            return new BufferedImage(width, height, 2);
        }
    }

    private static float[] createGaussianKernel(double sigma, int size1) {
        float[] result = new float[size1];
        float sum = 0.0F;

        // Sample offsets are i minus (size - 1)/2: for size 9, that is -4 through 4.
        for (int i = 0; i < size1; ++i) {
            float val = (float)gaussian(sigma, (double)i - (double)(size1 - 1) * 0.5D);
            result[i] = val;
            sum += val;
        }

        // Weights summing to 1 keep a filled area at its original alpha after blurring.
        for (int i = 0; i < result.length; ++i) {
            result[i] /= sum;
        }

        return result;
    }

    // averages eleven samples of the normal density taken around x
    private static final double gaussian(double sigma, double x) {
        double a = 1.0D / (Math.sqrt(6.283185307179586D) * sigma);
        double result = 0.0D;

        // The x+0.6 bound sits halfway past x+0.5, leaving room for rounding drift; the factor a
        // cancels in createGaussianKernel's normalizing.
        for (double i = x - 0.5D; i < x + 0.6D; i += 0.1D) {
            result += a * Math.pow(Math.E, -(i * i) / (2.0D * sigma * sigma));
        }

        result /= 11.0D;
        return result;
    }

    static boolean shouldPaintShadow(Graph node, Graphics2D gfx, boolean drawShadow) {
        // If drawShadow is true, a shadow-capable graphics and a property other than FALSE are
        // needed; if false, only TRUE turns it on, so a missing property gives false.
        return drawShadow ? GraphicsUtil.isShadowCapable(gfx) && !Boolean.FALSE.equals(getShadowProperty(node)) : Boolean.TRUE.equals(getShadowProperty(node));
    }

    private static Object getShadowProperty(Graph node) {
        // Nodes that are not PropertyGraph give null, meaning no override.
        return node instanceof PropertyGraph ? ((PropertyGraph)node).getProperty("y.view.ShadowNodePainter.SHADOW_PAINTING") : null;
    }

    static {
        SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";
        DEFAULT_SIZE = 3.0D;
        DEFAULT_COLOR = new Color(0, 0, 0, 77);
        KERNEL_SIZE = 9;
        BLUR_SIGMA = 2.0D;
    }
}

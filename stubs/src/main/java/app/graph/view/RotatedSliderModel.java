// Stand-in for the graph library's auto-rotating slider edge-label model (its settings only).
package app.graph.view;

public class RotatedSliderModel {
    private double anchorRatioX = 0.5, anchorRatioY = 0.5, angle, density = 1, distance;

    public double getAnchorRatioX() {
        return anchorRatioX;
    }

    public void setAnchorRatioX(double v) {
        anchorRatioX = v;
    }

    public double getAnchorRatioY() {
        return anchorRatioY;
    }

    public void setAnchorRatioY(double v) {
        anchorRatioY = v;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double v) {
        angle = v;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double v) {
        density = v;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double v) {
        distance = v;
    }
}

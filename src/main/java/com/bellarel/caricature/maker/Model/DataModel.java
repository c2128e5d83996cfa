/*
 * Holds one style item with three layer URLs (drip, gray, main), a thumbnail URL and placement
 * strings for coordinate, rotation point and angle. It has no JSON annotations. Every field is
 * package-private, so same-package classes can also read and write the fields directly.
 */
package com.bellarel.caricature.maker.Model;

public class DataModel {
    String id;
    String driplayerurl;
    String graylayerurl;
    String mainlayerurl;
    String thumburl;

    /**
     * Placement values are strings; nothing here checks or parses them.
     */
    String angle ;
    String rotationpoint ;
    String coordinate ;

    /**
     * The placement arguments come last in the order coordinate, rotationpoint, angle, the reverse
     * of the field declarations. Passing them in declaration order would put the angle into
     * coordinate.
     */
    public DataModel(String id, String driplayerurl, String graylayerurl, String mainlayerurl, String thumburl, String coordinate, String rotationpoint, String angle) {
        this.id = id;
        this.driplayerurl = driplayerurl;
        this.graylayerurl = graylayerurl;
        this.mainlayerurl = mainlayerurl;
        this.thumburl = thumburl;
        this.coordinate = coordinate;
        this.rotationpoint = rotationpoint;
        this.angle = angle;
    }

    public String getAngle() {
        return angle;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getDriplayerurl() {
        return driplayerurl;
    }

    public String getGraylayerurl() {
        return graylayerurl;
    }

    public String getId() {
        return id;
    }

    public String getMainlayerurl() {
        return mainlayerurl;
    }

    public String getRotationpoint() {
        return rotationpoint;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDriplayerurl(String driplayerurl) {
        this.driplayerurl = driplayerurl;
    }

    public void setGraylayerurl(String graylayerurl) {
        this.graylayerurl = graylayerurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainlayerurl(String mainlayerurl) {
        this.mainlayerurl = mainlayerurl;
    }

    public void setRotationpoint(String rotationpoint) {
        this.rotationpoint = rotationpoint;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }
}

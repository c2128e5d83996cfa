package com.amazonaws.regions;

/** Plain stand-in for the AWS Mobile SDK (aws-android-sdk-apigateway-core is not served). */
public enum Regions {
    EU_WEST_1("eu-west-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

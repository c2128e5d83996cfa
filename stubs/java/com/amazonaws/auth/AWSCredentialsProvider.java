package com.amazonaws.auth;

/** Plain stand-in for the AWS Mobile SDK (aws-android-sdk-apigateway-core is not served). */
public interface AWSCredentialsProvider {
    AWSCredentials getCredentials();

    void refresh();
}

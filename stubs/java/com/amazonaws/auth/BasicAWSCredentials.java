package com.amazonaws.auth;

/** Plain stand-in for the AWS Mobile SDK (aws-android-sdk-apigateway-core is not served). */
public class BasicAWSCredentials implements AWSCredentials {
    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}

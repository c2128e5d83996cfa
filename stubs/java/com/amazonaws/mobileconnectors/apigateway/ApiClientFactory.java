package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.auth.AWSCredentialsProvider;

import java.lang.reflect.Proxy;

/**
 * Plain stand-in for the AWS API Gateway client factory (aws-android-sdk-apigateway-core is not
 * served). The client it builds has no service behind it: every call throws.
 */
public class ApiClientFactory {
    public ApiClientFactory apiKey(String apiKey) {
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider provider) {
        return this;
    }

    public ApiClientFactory region(String region) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            throw new IllegalStateException("No API Gateway service here");
        });
    }
}

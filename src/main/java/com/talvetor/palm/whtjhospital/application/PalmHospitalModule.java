/*
 * A Guice module that binds server, request, response-parsing, push and storage interfaces to
 * their implementations.
 */
package com.talvetor.palm.whtjhospital.application;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.talvetor.palm.wuhantongji.push.stub.PushStubImpl;
import com.talvetor.palm.wuhantongji.push.stub.StorageStub;
import com.talvetor.palm.wuhantongji.push.stub.StorageStubImpl;
import com.talvetor.server.api.HttpClient2;
import com.talvetor.server.api.ResponseParser;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.request.JsonResponseParser;
import com.talvetor.server.request.RequestBuilder;
import com.talvetor.server.request.ServerClientImpl;
import com.talvetor.server.request.ServerStubImpl;

/**
 * RoboGuice bindings of the app, declared in res/values/roboguice.xml.
 */
public class PalmHospitalModule extends AbstractModule {
	@Override
	protected void configure() {
		bind(ServerApi.class).to(ServerStubImpl.class);
		// Written in full because both the api and request packages have a RequestBuilder; the api
		// interface maps to the request class.
		bind(com.talvetor.server.api.RequestBuilder.class).to(RequestBuilder.class);
		bind(ResponseParser.class).to(JsonResponseParser.class);
		// ServerClientImpl is a singleton, and HttpClient2 is linked to it, so every HttpClient2
		// injection shares that one instance.
		bind(ServerClientImpl.class).in(Singleton.class);
		bind(HttpClient2.class).to(ServerClientImpl.class);
		// Two PushStub interfaces, from different packages, both resolve to PushStubImpl.
		bind(com.talvetor.palm.wuhantongji.push.stub.PushStub.class).to(PushStubImpl.class);
		bind(com.talvetor.palm.wuhantongji.push.client.PushStub.class).to(PushStubImpl.class);
		bind(StorageStub.class).to(StorageStubImpl.class);
	}
}
